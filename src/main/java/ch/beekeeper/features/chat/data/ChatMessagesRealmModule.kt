/*
 * Declares a Realm library module listing the chat message, attachment and attachment version
 * models, so a Realm configuration can take exactly these three classes into its schema.
 */
package ch.beekeeper.features.chat.data

import ch.beekeeper.features.chat.data.dbmodels.AttachmentRealmModel
import ch.beekeeper.features.chat.data.dbmodels.AttachmentVersionRealmModel
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import io.realm.annotations.RealmModule

@RealmModule(
    library = true,
    classes = [
        ChatMessageRealmModel::class,
        AttachmentRealmModel::class,
        AttachmentVersionRealmModel::class
    ]
)
class ChatMessagesRealmModule

package ch.beekeeper.features.chat.data.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The number of chats with unread messages, as the chats tab shows it. There is one row.
 */
open class RedDotRealmModel(
    @PrimaryKey
    var id: Int = ID,
    var count: Int = 0,
) : RealmObject() {
    companion object {
        const val ID = 1
    }
}

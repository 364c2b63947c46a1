package ch.beekeeper.features.chat.data.dbmodels

import io.realm.RealmObject

/**
 * One rendition of an attachment (a thumbnail or a size of an image).
 */
open class AttachmentVersionRealmModel(
    var url: String? = null,
    var name: String? = null,
    var width: Int? = null,
    var height: Int? = null,
) : RealmObject()

package ch.beekeeper.sdk.core.domains.files.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An uploaded file that is not a medium.
 */
open class FileAttachmentRealmModel(
    @PrimaryKey
    var id: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var mediaType: String? = null,
    var size: Long? = null,
) : RealmObject()

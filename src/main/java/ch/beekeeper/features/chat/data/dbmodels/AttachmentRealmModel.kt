package ch.beekeeper.features.chat.data.dbmodels

import android.net.Uri
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The file or medium attached to a chat message. The usage type is stored by its name.
 */
open class AttachmentRealmModel(
    @PrimaryKey
    var id: Int = 0,
    var serializedUsageType: String? = null,
    var url: String? = null,
    var name: String? = null,
    var mediaType: String? = null,
    var size: Long? = null,
    var width: Int? = null,
    var height: Int? = null,
    var duration: Long? = null,
    var versions: RealmList<AttachmentVersionRealmModel>? = RealmList(),
) : RealmObject() {

    val uri: Uri
        get() = Uri.parse(url.orEmpty())
}

package ch.beekeeper.features.chat.data.dbmodels

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The file or medium attached to a chat message, keyed by its url. The usage type is stored by its
 * name.
 */
open class AttachmentRealmModel(
    var id: Int = 0,
    var serializedUsageType: String? = null,
    @PrimaryKey
    var url: String = "",
    var name: String? = null,
    var mediaType: String? = null,
    var size: Long? = null,
    var width: Int? = null,
    var height: Int? = null,
    var duration: Long? = null,
    var versions: RealmList<AttachmentVersionRealmModel>? = RealmList(),
) : RealmObject() {

    var usageType: FileUsageType?
        get() = serializedUsageType?.let { name -> FileUsageType.values().firstOrNull { it.name == name } }
        set(value) {
            serializedUsageType = value?.name
        }

    val uri: Uri
        get() = Uri.parse(url)
}

/*
 * Realm row for a medium the backend registered, with its renditions in versions; the usage type
 * is kept as its enum name and may be null, in which case neither isImage nor isVoiceRecording
 * holds.
 */
package ch.beekeeper.sdk.core.domains.files.dbmodels

import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An uploaded image, video or voice recording. The duration is in milliseconds.
 */
open class MediumRealmModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var width: Int = 0
    var height: Int = 0
    var url: String? = null
    var duration: Long? = null
    /**
     * Starts as an empty list rather than null.
     */
    var versions: RealmList<MediumVersionRealmModel>? = RealmList()
    private var serializedUsageType: String? = null

    var usageType: FileUsageType?
        get() = serializedUsageType?.let(FileUsageType::valueOf)
        set(value) {
            serializedUsageType = value?.name
        }

    val isImage: Boolean
        get() = usageType == FileUsageType.ATTACHMENT_IMAGE

    val isVoiceRecording: Boolean
        get() = usageType == FileUsageType.VOICE_RECORDING
}

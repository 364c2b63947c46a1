/*
 * Realm row that lets a post draft hold a medium in either phase: while the upload runs it is
 * linked through fileUpload, and once the upload has registered a medium, the medium getter
 * reaches it without this row being rewritten. state folds both into one value, and isInFinalState
 * is true for the ready and failed states.
 */
package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

/**
 * A medium of a post draft: one already uploaded, or one still on its way as a file upload.
 */
open class MediumWrapperRealmModel(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    var fileUpload: FileUploadRealmModel? = null,
    medium: MediumRealmModel? = null,
) : RealmObject() {

    /** The medium ready to post: the wrapped one, or the one the finished upload registered. */
    var medium: MediumRealmModel? = medium
        get() = field ?: fileUpload?.medium

    enum class State {
        PENDING_VIDEO,
        PRE_PROCESSING_VIDEO,
        UPLOADING_IMAGE,
        UPLOADING_VIDEO,
        FAILED_IMAGE,
        FAILED_VIDEO,
        READY_IMAGE,
        READY_VIDEO,
    }

    val hasMedium: Boolean
        get() = medium != null

    val hasFileUpload: Boolean
        get() = fileUpload != null

    val state: State
        get() {
            val upload = fileUpload
            // The medium's type wins over the upload's; any type other than ATTACHMENT_VIDEO, or
            // none at all, counts as an image.
            val isVideo = (medium?.usageType ?: upload?.usageType) == FileUsageType.ATTACHMENT_VIDEO
            return when {
                medium != null -> if (isVideo) State.READY_VIDEO else State.READY_IMAGE
                // With neither a medium nor an upload, the row counts as failed.
                upload == null || upload.hasFailed -> if (isVideo) State.FAILED_VIDEO else State.FAILED_IMAGE
                // Status 6 marks video compression, so isVideo is not consulted; progress above 0
                // means compression has started.
                upload.isPreProcessing -> if (upload.progressPercentage > 0) State.PRE_PROCESSING_VIDEO else State.PENDING_VIDEO
                else -> if (isVideo) State.UPLOADING_VIDEO else State.UPLOADING_IMAGE
            }
        }

    fun isInFinalState(): Boolean =
        state in setOf(State.READY_IMAGE, State.READY_VIDEO, State.FAILED_IMAGE, State.FAILED_VIDEO)
}

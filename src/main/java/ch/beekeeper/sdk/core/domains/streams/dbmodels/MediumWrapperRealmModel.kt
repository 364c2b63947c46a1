package ch.beekeeper.sdk.core.domains.streams.dbmodels

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

/**
 * A medium of a post draft: one the post has already, or one being uploaded, which becomes a
 * medium once its upload is registered.
 */
open class MediumWrapperRealmModel() : RealmObject() {
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    private var storedMedium: MediumRealmModel? = null
    var fileUpload: FileUploadRealmModel? = null

    constructor(medium: MediumRealmModel? = null, fileUpload: FileUploadRealmModel? = null) : this() {
        this.storedMedium = medium
        this.fileUpload = fileUpload
    }

    val medium: MediumRealmModel?
        get() = storedMedium ?: fileUpload?.medium

    val hasMedium: Boolean
        get() = medium != null

    val hasFileUpload: Boolean
        get() = fileUpload != null

    val state: State
        get() {
            val medium = medium
            val fileUpload = fileUpload
            return when {
                medium != null ->
                    if (medium.usageType == FileUsageType.ATTACHMENT_VIDEO || fileUpload?.isImage == false) {
                        State.READY_VIDEO
                    } else {
                        State.READY_IMAGE
                    }
                fileUpload == null -> State.FAILED_IMAGE
                fileUpload.isPreProcessing ->
                    if (fileUpload.progressPercentage > 0) State.PRE_PROCESSING_VIDEO else State.PENDING_VIDEO
                fileUpload.hasFailed -> if (fileUpload.isImage) State.FAILED_IMAGE else State.FAILED_VIDEO
                else -> if (fileUpload.isImage) State.UPLOADING_IMAGE else State.UPLOADING_VIDEO
            }
        }

    /** Ready or failed: nothing more happens to it on its own. */
    fun isInFinalState(): Boolean = state in FINAL_STATES

    enum class State {
        PENDING_VIDEO,
        PRE_PROCESSING_VIDEO,
        UPLOADING_IMAGE,
        UPLOADING_VIDEO,
        FAILED_IMAGE,
        FAILED_VIDEO,
        READY_VIDEO,
        READY_IMAGE,
    }

    private companion object {
        val FINAL_STATES = setOf(State.FAILED_IMAGE, State.FAILED_VIDEO, State.READY_VIDEO, State.READY_IMAGE)
    }
}

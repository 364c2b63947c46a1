/*
 * Realm row that carries one file through upload: the source Uri, limits for processing, progress,
 * status and, once done, the medium or file attachment the backend registered. Uri, File and
 * FileUsageType are kept as strings and converted on access. Success is read from the linked
 * result, failure from status, and isOngoing from both; MediumWrapperRealmModel reads these to
 * derive a draft medium's state.
 */
package ch.beekeeper.sdk.core.domains.files.dbmodels

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.File
import java.util.UUID

/**
 * A file to upload and the state of its upload. Status: 0 queued, 1 uploading, 2 uploaded (to be
 * registered), 4 failed or cancelled, 5 cancel requested, 6 video being compressed,
 * [STATUS_ERROR] failed while processing ([lastErrorType] 1: the file is too big). The upload has
 * succeeded once the file is registered as a medium or a file attachment.
 */
open class FileUploadRealmModel() : RealmObject() {
    /**
     * A fresh random UUID per instance, so every new upload gets its own key.
     */
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var serializedOriginalUri: String = ""
    var fileName: String? = null
    var mimeType: String? = null
    var maxPixelSize: Int? = null
    var maxFileSize: Long? = null
    var mediaDuration: Long? = null
    var mediaWidth: Int? = null
    var mediaHeight: Int? = null
    var origin: String? = null
    var status: Int = 0
    var lastErrorType: Int = 0
    /**
     * Creation time in milliseconds unless set otherwise.
     */
    var sequence: Long = System.currentTimeMillis()
    var key: String? = null
    var progressPercentage: Int = 0
    var processedFilePath: String? = null
    var medium: MediumRealmModel? = null
    var copiedFile: FileAttachmentRealmModel? = null
    /**
     * Defaults to a plain file attachment, stored as its enum name.
     */
    private var serializedUsageType: String = FileUsageType.ATTACHMENT_FILE.name

    constructor(
        localUri: Uri,
        fileName: String?,
        mimeType: String?,
        maxPixelSize: Int? = null,
        mediaDurationInMilliseconds: Long? = null,
        usageType: FileUsageType,
    ) : this() {
        this.serializedOriginalUri = localUri.toString()
        this.fileName = fileName
        this.mimeType = mimeType
        this.maxPixelSize = maxPixelSize
        this.mediaDuration = mediaDurationInMilliseconds
        // Goes through the usageType setter, which writes serializedUsageType.
        this.usageType = usageType
    }

    /** An upload of a post's medium: [origin] names the origin whose handler follows it. */
    constructor(
        uri: Uri,
        fileName: String?,
        mimeType: String?,
        maxLongImageSide: Int,
        usageType: FileUsageType,
        origin: String,
        maxFileSize: Long?,
    ) : this(localUri = uri, fileName = fileName, mimeType = mimeType, maxPixelSize = maxLongImageSide, usageType = usageType) {
        // maxLongImageSide has become maxPixelSize through the delegation above; origin and
        // maxFileSize are all this constructor adds.
        this.origin = origin
        this.maxFileSize = maxFileSize
    }

    /**
     * valueOf throws if the stored name is not a FileUsageType constant.
     */
    var usageType: FileUsageType
        get() = FileUsageType.valueOf(serializedUsageType)
        set(value) {
            serializedUsageType = value.name
        }

    val originalUri: Uri
        get() = Uri.parse(serializedOriginalUri)

    /**
     * Stored as an absolute path; setting null clears it.
     */
    var processedFile: File?
        get() = processedFilePath?.let(::File)
        set(value) {
            processedFilePath = value?.absolutePath
        }

    /**
     * A null mimeType counts as not an image.
     */
    val isImage: Boolean
        get() = mimeType?.startsWith("image/") == true

    val isMedium: Boolean
        get() = usageType.isMedium

    val isPreProcessing: Boolean
        get() = status == STATUS_PRE_PROCESSING

    /**
     * Both status 4 and STATUS_ERROR (-1) count as failed.
     */
    val hasFailed: Boolean
        get() = status == STATUS_FAILED || status == STATUS_ERROR

    val isFileTooBig: Boolean
        get() = status == STATUS_ERROR && lastErrorType == ERROR_TYPE_FILE_TOO_BIG

    /**
     * Depends only on a linked result, not on status, so a row with a medium counts as successful
     * whatever its status.
     */
    val isSuccessful: Boolean
        get() = medium != null || copiedFile != null

    /**
     * Example: status 0 with no medium or copiedFile is ongoing, status 4 is not, and a linked
     * medium ends it too.
     */
    val isOngoing: Boolean
        get() = !isSuccessful && !hasFailed

    companion object {
        /**
         * The only public status constant.
         */
        const val STATUS_ERROR = -1
        private const val STATUS_FAILED = 4
        private const val STATUS_PRE_PROCESSING = 6
        private const val ERROR_TYPE_FILE_TOO_BIG = 1
    }
}

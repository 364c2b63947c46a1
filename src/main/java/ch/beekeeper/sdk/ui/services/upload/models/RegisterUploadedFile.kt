package ch.beekeeper.sdk.ui.services.upload.models

import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import com.google.gson.annotations.SerializedName

/**
 * Tells the backend about a file stored under [key] on the storage server. Media also carry their
 * duration and dimensions.
 */
class RegisterUploadedFile(
    val key: String,
    val name: String?,
    @SerializedName("mime_type") val mimeType: String,
    val size: Long,
    val usage: FileUsageType,
    val duration: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
)

package ch.beekeeper.sdk.ui.domains.files.models

/** A file attached to a message as a file row shows it: name, kind, download state and size. */
data class FileAttachment(
    val fileName: String?,
    val type: FileAttachmentType,
    val status: FileAttachmentStatus,
    val fileSize: Long?,
)

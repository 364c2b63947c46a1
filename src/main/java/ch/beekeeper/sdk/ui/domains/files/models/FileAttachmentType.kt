/*
 * Sorts an attached file into a display kind, which the file row passes to FileTypeView.
 */
package ch.beekeeper.sdk.ui.domains.files.models

/** The kind of an attached file, from its mime type. */
enum class FileAttachmentType {
    PDF,
    IMAGE,
    VIDEO,
    AUDIO,
    TEXT,
    ARCHIVE,
    OTHER,
    ;

    companion object {
        /**
         * Checks run top to bottom and are case-sensitive: "application/pdf" matches exactly and
         * "image/png" gives IMAGE, while "Image/PNG", "application/json" and null all fall to
         * OTHER.
         */
        fun fromMimeType(mimeType: String?): FileAttachmentType = when {
            mimeType == null -> OTHER
            mimeType == "application/pdf" -> PDF
            mimeType.startsWith("image/") -> IMAGE
            mimeType.startsWith("video/") -> VIDEO
            mimeType.startsWith("audio/") -> AUDIO
            mimeType.startsWith("text/") -> TEXT
            mimeType in ARCHIVE_TYPES -> ARCHIVE
            else -> OTHER
        }

        private val ARCHIVE_TYPES = setOf("application/zip", "application/x-7z-compressed", "application/x-rar-compressed")
    }
}

/*
 * The states a file row can show; FileAttachmentView maps each one to its detail text.
 */
package ch.beekeeper.sdk.ui.domains.files.models

/** Where the download of an attached file stands. */
sealed class FileAttachmentStatus {
    /** Not downloaded yet. */
    object Initial : FileAttachmentStatus()

    /** Downloading, [progress] in percent. */
    data class Downloading(val progress: Int) : FileAttachmentStatus()

    /**
     * Shown like Initial, with the file size when it is known.
     */
    object Downloaded : FileAttachmentStatus()

    /**
     * The row then shows a failure label instead of the size.
     */
    object Failed : FileAttachmentStatus()

    /** Downloads of shared content are not allowed. */
    object Locked : FileAttachmentStatus()

    /** Downloads are off. */
    object Disabled : FileAttachmentStatus()
}

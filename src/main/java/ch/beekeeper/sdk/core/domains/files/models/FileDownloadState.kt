/*
 * FileDownloadWorker maps DownloadManager statuses onto these, any unlisted status onto FAILED.
 */
package ch.beekeeper.sdk.core.domains.files.models

/**
 * The state of a file download, as Android's download manager reports it.
 */
enum class FileDownloadState {
    PENDING,
    RUNNING,
    PAUSED,
    SUCCESSFUL,
    FAILED,
}

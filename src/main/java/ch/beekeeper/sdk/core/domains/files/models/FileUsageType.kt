package ch.beekeeper.sdk.core.domains.files.models

/**
 * What an uploaded file is used as.
 */
enum class FileUsageType {
    ATTACHMENT_FILE,
    ATTACHMENT_IMAGE,
    ATTACHMENT_VIDEO,
    VOICE_RECORDING,
}

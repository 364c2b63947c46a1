/*
 * Each type carries the MIME type to assume for it, null for plain files; upload and medium rows
 * store these by name, so renaming a constant makes valueOf fail on stored rows.
 */
package ch.beekeeper.sdk.core.domains.files.models

/**
 * What an uploaded file is for. Images, videos and voice recordings are media; the rest are
 * file attachments.
 */
enum class FileUsageType(val defaultMimeType: String?) {
    ATTACHMENT_FILE(null),
    ATTACHMENT_IMAGE("image/jpeg"),
    ATTACHMENT_VIDEO("video/mp4"),
    VOICE_RECORDING("audio/mp4"),
    ;

    val isVoiceRecording: Boolean
        get() = this == VOICE_RECORDING

    val isMedium: Boolean
        get() = this != ATTACHMENT_FILE

    val isFileAttachment: Boolean
        get() = this == ATTACHMENT_FILE

    val isImage: Boolean
        get() = this == ATTACHMENT_IMAGE
}

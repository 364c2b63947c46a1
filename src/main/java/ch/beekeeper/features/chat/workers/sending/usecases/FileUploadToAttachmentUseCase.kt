/*
 * Maps a finished upload to the attachment of a chat message. The medium the upload registered is
 * preferred over its copied file.
 */
package ch.beekeeper.features.chat.workers.sending.usecases

import ch.beekeeper.features.chat.xmpp.dto.Attachment
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * The attachment to send for a finished upload: its registered medium or file. Null when there is
 * no upload or it registered nothing.
 */
class FileUploadToAttachmentUseCase @Inject constructor() : ParamsUseCase<FileUploadRealmModel?, Attachment?>() {

    override fun buildUseCase(params: FileUploadRealmModel?): Attachment? {
        // When params is null, both values are null, so a missing upload falls through to the else
        // branch and gives null.
        val medium = params?.medium
        val file = params?.copiedFile
        return when {
            // The medium wins even when a copied file exists too, and the attachment then has no
            // size. A medium with a null usageType takes the upload's usageType instead.
            medium != null -> Attachment(
                id = medium.id.toString(),
                url = medium.url,
                name = params.fileName,
                mediaType = params.mimeType,
                size = null,
                usageType = medium.usageType ?: params.usageType,
                width = medium.width,
                height = medium.height,
                duration = medium.duration,
            )
            // Reached only when there is no medium. The file's own name and media type win, with
            // the upload's name and mime type as fallbacks, and the file's size is carried over.
            file != null -> Attachment(
                id = file.id.toString(),
                url = file.url,
                name = file.name ?: params.fileName,
                mediaType = file.mediaType ?: params.mimeType,
                size = file.size,
                usageType = params.usageType,
            )
            else -> null
        }
    }
}

/*
 * Wraps FileUploadUseCase for chat attachments. It picks an image or a file usage type from the
 * URI and asks for the upload with waitForCompletion false.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * Starts the upload of a file to send in a chat, as an image when it is one and as a file
 * otherwise, and gives its upload row at once; the upload goes on in the background.
 */
class FilesUploadUseCase @Inject constructor(
    private val fileUploadUseCase: FileUploadUseCase,
    private val fileUtils: FileUtils,
) : SingleParamsUseCase<FilesUploadUseCase.Params, FileUploadRealmModel>() {

    override fun buildUseCase(params: Params): Single<FileUploadRealmModel> =
        Single.defer {
            val usageType = if (fileUtils.isImage(params.uri)) FileUsageType.ATTACHMENT_IMAGE else FileUsageType.ATTACHMENT_FILE
            fileUploadUseCase(FileUploadUseCase.Params(uri = params.uri, usageType = usageType, waitForCompletion = false))
        }

    data class Params(val uri: Uri)
}

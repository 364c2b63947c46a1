/*
 * Builds the large preview as a stream of states. startWith puts a loading state first, and then
 * the size check answers. A photo over the limit ends with one error state. A photo that fits
 * emits its plain state, followed by an upload failure if one is reported later. Everything is
 * delivered on the main thread.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases

import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The large preview of the selected photo: loading while its size is checked, then the photo, or
 * why it cannot be sent (too big, or its upload failed).
 */
class UpdateActivePreviewUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val checkFileSizeUseCase: CheckFileSizeUseCase,
    private val fileUtils: FileUtils,
    private val fileRepository: FileRepository,
) : ParamsUseCase<UpdateActivePreviewUseCase.Params, Observable<UpdateActivePreviewUseCase.OutputParams>>() {

    override fun buildUseCase(params: Params): Observable<OutputParams> {
        // With nothing selected, the stream is a single empty state that is not loading, and no
        // size check runs.
        val uri = params.uri ?: return Observable.just(OutputParams(null, false, null))
        return checkFileSizeUseCase(CheckFileSizeUseCase.Params(uri))
            .flatMapObservable { size ->
                if (size.isTooBig) {
                    Observable.just(OutputParams(uri, false, tooBigError(uri, size.maxSize)))
                } else {
                    // concatWith subscribes to the upload only after the plain state has been
                    // emitted, so any error always comes after it.
                    Observable.just(OutputParams(uri, false, null)).concatWith(uploadFailure(uri, params.fileUploadId))
                }
            }
            .startWith(OutputParams(uri, true, null))
            .observeOn(schedulerProvider.mainThread())
    }

    private fun uploadFailure(uri: Uri, fileUploadId: String?): Observable<OutputParams> {
        // A photo without an upload yet cannot have failed, so nothing more is emitted.
        fileUploadId ?: return Observable.empty()
        // Running and successful upload states are dropped; only the first failure becomes an
        // error, and the stream then ends.
        return fileRepository.getObservableFileUpload(fileUploadId)
            .filter { it.hasFailed }
            .take(1)
            .map { upload ->
                val error = if (upload.isFileTooBig) {
                    PhotoError(fileUtils.getFileName(uri), StringResLocalizable(R.string.error_title_photo_too_big), StringResLocalizable(R.string.error_description_file_too_big_unknown_limit))
                } else {
                    PhotoError(fileUtils.getFileName(uri), StringResLocalizable(R.string.error_title_photo_upload_failed), StringResLocalizable(R.string.error_description_upload_failed))
                }
                OutputParams(uri, false, error)
            }
    }

    /**
     * maxSize is in bytes and is divided down to whole megabytes, rounding down: 26,214,400 gives
     * 25 and 10,500,000 gives 10.
     */
    private fun tooBigError(uri: Uri, maxSize: Long) = PhotoError(
        fileName = fileUtils.getFileName(uri),
        title = StringResLocalizable(R.string.error_title_photo_too_big),
        description = StringResLocalizable(R.string.error_description_file_too_big, maxSize / BYTES_PER_MB),
    )

    data class Params(val uri: Uri?, val fileUploadId: String?)

    data class OutputParams(val uri: Uri?, val isLoading: Boolean, val photoError: PhotoError?)

    data class PhotoError(val fileName: String, val title: Localizable, val description: Localizable)

    private companion object {
        const val BYTES_PER_MB = 1024L * 1024L
    }
}

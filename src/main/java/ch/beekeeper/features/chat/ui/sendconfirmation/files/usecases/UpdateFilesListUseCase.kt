/*
 * Rebuilds the file list of the send confirmation screen after files are added or removed, then
 * keeps it current while uploads run. One stream of Update values per loading file is merged, and
 * scan folds each update into the list. Every resulting list becomes OutputParams, with the send
 * button state and the error label. checkAndUpload handles new files and follow handles uploads
 * that already have an id; both turn failures into updates rather than stream errors.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases

import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.files.models.FilePreviewData
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentType
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The files of the confirmation screen after adding and removing some. A file added is checked
 * against the size limit and, when it fits, its upload is started; uploads still running are
 * followed until they end. Sending is possible once every file is uploaded; a file that is too big
 * or failed to upload blocks it, with a label asking to remove it.
 */
class UpdateFilesListUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val checkFileSizeUseCase: CheckFileSizeUseCase,
    private val filesUploadUseCase: FilesUploadUseCase,
    private val fileRepository: FileRepository,
    private val fileUtils: FileUtils,
    private val resourceUtils: ResourceUtils,
) : ParamsUseCase<UpdateFilesListUseCase.Params, Observable<UpdateFilesListUseCase.OutputParams>>() {

    override fun buildUseCase(params: Params): Observable<OutputParams> {
        val removed = params.itemsToRemove.orEmpty().toSet()
        val kept = params.current.filterNot { it.uri in removed }
        // Removals win over additions, null lists count as empty, and duplicates or uris already
        // listed are skipped. Example: current [a], add [a, b, b] and remove [c] gives [a, b].
        val added = params.itemsToAdd.orEmpty().distinct()
            .filter { uri -> uri !in removed && kept.none { it.uri == uri } }
            .map(::newPreview)
        val list = kept + added
        // Only loading files get a stream. A file without an upload id is size-checked and
        // uploaded; a file with one is only followed.
        val updates = list.filter { it.isLoading }.map { preview ->
            if (preview.fileUploadId == null) checkAndUpload(preview.uri) else follow(preview.uri, preview.fileUploadId)
        }
        // scan emits the starting list first, then one list per update, each update applied only
        // to the row with its uri. With nothing loading the merge is empty, so only that first
        // list is emitted.
        return Observable.merge(updates)
            .scan(list) { previews, update -> previews.map { if (it.uri == update.uri) update.apply(it) else it } }
            .map(::toOutput)
            .observeOn(schedulerProvider.mainThread())
    }

    private fun newPreview(uri: Uri) = FilePreviewData(
        uri = uri,
        fileAttachmentType = FileAttachmentType.fromMimeType(fileUtils.getMimeType(uri)),
        fileName = fileUtils.getFileName(uri),
        isLoading = true,
        hasError = false,
        errorMessage = null,
        fileUploadId = null,
    )

    private fun checkAndUpload(uri: Uri): Observable<Update> =
        checkFileSizeUseCase(CheckFileSizeUseCase.Params(uri))
            .flatMapObservable { size ->
                if (size.isTooBig) {
                    Observable.just(Update(uri) { failed(it, tooBig(size.maxSize)) })
                } else {
                    // The upload runs on the io scheduler. Its id is stored on the row before the
                    // upload is followed, so a later rebuild with this row follows the upload
                    // instead of starting it again.
                    filesUploadUseCase(FilesUploadUseCase.Params(uri))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .flatMapObservable { upload ->
                            Observable.just(Update(uri) { it.copy(fileUploadId = upload.id) })
                                .concatWith(follow(uri, upload.id))
                        }
                }
            }
            .onErrorReturn { Update(uri) { failed(it, StringResLocalizable(R.string.error_file_upload_failed)) } }

    /** The end of the upload [fileUploadId]. */
    private fun follow(uri: Uri, fileUploadId: String): Observable<Update> =
        fileRepository.getObservableFileUpload(fileUploadId)
            .subscribeOn(schedulerProvider.mainThread())
            .filter { !it.isOngoing }
            .take(1)
            .map { upload ->
                when {
                    // take(1) keeps only the first state that is no longer ongoing, so each file
                    // gets at most one final update.
                    upload.isSuccessful -> Update(uri) { it.copy(isLoading = false) }
                    // A server size rejection has its own message. Any other end, and any error in
                    // the stream, gets the generic upload failure.
                    upload.isFileTooBig -> Update(uri) { failed(it, StringResLocalizable(R.string.error_file_too_big_for_server)) }
                    else -> Update(uri) { failed(it, StringResLocalizable(R.string.error_file_upload_failed)) }
                }
            }
            .onErrorReturn { Update(uri) { failed(it, StringResLocalizable(R.string.error_file_upload_failed)) } }

    private fun tooBig(maxSize: Long): Localizable =
        StringResLocalizable(R.string.error_file_too_big, resourceUtils.formatFileSize(maxSize))

    private fun failed(preview: FilePreviewData, message: Localizable) =
        preview.copy(isLoading = false, hasError = true, errorMessage = message)

    private fun toOutput(previews: List<FilePreviewData>) = OutputParams(
        fileList = previews,
        sendButtonState = if (previews.isNotEmpty() && previews.all { !it.isLoading && !it.hasError && it.fileUploadId != null }) {
            SendButtonState.SEND
        } else {
            SendButtonState.SEND_DISABLED
        },
        fileListErrorLabel = if (previews.any { it.hasError }) StringResLocalizable(R.string.error_files_cannot_be_sent) else null,
    )

    /**
     * apply builds the row's new value from its current one, so successive updates to the same
     * file build on each other.
     */
    private class Update(val uri: Uri, val apply: (FilePreviewData) -> FilePreviewData)

    data class Params(
        val current: List<FilePreviewData>,
        val itemsToAdd: List<Uri>?,
        val itemsToRemove: List<Uri>?,
    )

    data class OutputParams(
        val fileList: List<FilePreviewData>,
        val sendButtonState: SendButtonState,
        val fileListErrorLabel: Localizable?,
    )
}

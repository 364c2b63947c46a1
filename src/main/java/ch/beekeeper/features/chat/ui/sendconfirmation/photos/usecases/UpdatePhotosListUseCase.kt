/*
 * Recomputes the photo list and streams it as uploads progress. The new list is built at once from
 * the current photos, the removals and the additions. Each photo that is still loading then gets
 * its own stream: either a size check followed by a new upload, or a wait on an existing upload.
 * The streams are merged and folded by scan into a State, and every State is mapped to the screen
 * output on the main thread.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases

import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.models.PhotoPreviewData
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The photos of the confirmation screen after adding and removing some. A photo added is checked
 * against the size limit for photos and, when it fits, its upload is started; uploads still
 * running are followed until they end. The selected photo stays selected while it is in the list,
 * else the first one is. The thumbnails show when there is more than one photo. Sending is
 * possible once every photo is uploaded; one too big or failed blocks it, with a label.
 */
class UpdatePhotosListUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val checkFileSizeUseCase: CheckFileSizeUseCase,
    private val filesUploadUseCase: FilesUploadUseCase,
    private val fileRepository: FileRepository,
    private val resourceUtils: ResourceUtils,
) : ParamsUseCase<UpdatePhotosListUseCase.Params, Observable<UpdatePhotosListUseCase.OutputParams>>() {

    override fun buildUseCase(params: Params): Observable<OutputParams> {
        // A URI that is both removed and added is dropped, not re-added; duplicates in the
        // additions count once. Example: current a,b, remove b, add c,a,c gives a,c.
        val removed = params.itemsToRemove.orEmpty().toSet()
        val kept = params.current.filterNot { it.uri in removed }
        val added = params.itemsToAdd.orEmpty().distinct()
            .filter { uri -> uri !in removed && kept.none { it.uri == uri } }
            .map { PhotoPreviewData(uri = it, isSelected = false, fileUploadId = null, isLoading = true) }
        val photos = kept + added
        // With an empty list, selected is null and no photo is marked.
        val selected = params.selectedUri?.takeIf { uri -> photos.any { it.uri == uri } } ?: photos.firstOrNull()?.uri
        val list = photos.map { it.copy(isSelected = it.uri == selected) }
        // Finished and failed photos start no stream. A loading photo that already has an upload
        // id is only followed, so its upload is not started twice. The follow stream takes the
        // first state that is no longer ongoing: success clears loading, and any other end or an
        // error marks the photo failed.
        val updates = list.filter { it.isLoading }.map { photo ->
            if (photo.fileUploadId == null) checkAndUpload(photo.uri) else follow(photo.uri, photo.fileUploadId)
        }
        // scan emits its seed first, so the new list shows at once; with no loading photos, merge
        // completes empty and the seed is the only output.
        return Observable.merge(updates)
            .scan(State(list, null)) { state, update ->
                State(
                    state.photos.map { if (it.uri == update.uri) update.apply(it) else it },
                    update.maxSizeExceeded ?: state.maxSizeExceeded,
                )
            }
            .map(::toOutput)
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * A photo that is too big gives one update carrying the limit. A photo that fits first
     * receives its upload id and then its final state from follow. Errors in the check or the
     * upload fail only this photo, so the merged stream keeps running for the others.
     */
    private fun checkAndUpload(uri: Uri): Observable<Update> =
        checkFileSizeUseCase(CheckFileSizeUseCase.Params(uri))
            .flatMapObservable { size ->
                if (size.isTooBig) {
                    Observable.just(Update(uri, size.maxSize) { failed(it) })
                } else {
                    // The upload runs on the io scheduler, and its result is observed on the main
                    // thread.
                    filesUploadUseCase(FilesUploadUseCase.Params(uri))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .flatMapObservable { upload ->
                            Observable.just(Update(uri) { it.copy(fileUploadId = upload.id) })
                                .concatWith(follow(uri, upload.id))
                        }
                }
            }
            .onErrorReturn { Update(uri) { failed(it) } }

    /** The end of the upload [fileUploadId]. */
    private fun follow(uri: Uri, fileUploadId: String): Observable<Update> =
        fileRepository.getObservableFileUpload(fileUploadId)
            .subscribeOn(schedulerProvider.mainThread())
            .filter { !it.isOngoing }
            .take(1)
            .map { upload -> Update(uri) { if (upload.isSuccessful) it.copy(isLoading = false) else failed(it) } }
            .onErrorReturn { Update(uri) { failed(it) } }

    /**
     * Shared end state for every failure: loading off, error on, and any upload id kept.
     */
    private fun failed(photo: PhotoPreviewData) = photo.copy(isLoading = false, hasError = true)

    private fun toOutput(state: State): OutputParams {
        val photos = state.photos
        val errorLabel: Localizable? = when {
            // Once a limit has been seen, the size label with the formatted limit is shown
            // whenever any photo has an error.
            state.maxSizeExceeded != null && photos.any { it.hasError } ->
                StringResLocalizable(R.string.error_photos_too_big, resourceUtils.formatFileSize(state.maxSizeExceeded))
            photos.any { it.hasError } -> StringResLocalizable(R.string.error_photos_cannot_be_sent)
            else -> null
        }
        // Example: two photos, one uploaded and one still loading, give SEND_DISABLED; when the
        // second upload succeeds, the next State gives SEND. An empty list is never sendable.
        return OutputParams(
            photoListVisible = photos.size > 1,
            photoList = photos,
            sendButtonState = if (photos.isNotEmpty() && photos.all { !it.isLoading && !it.hasError && it.fileUploadId != null }) {
                SendButtonState.SEND
            } else {
                SendButtonState.SEND_DISABLED
            },
            photoListErrorLabel = errorLabel,
        )
    }

    /**
     * maxSizeExceeded starts null on every call and keeps the last limit reported; updates without
     * a limit do not clear it.
     */
    private class State(val photos: List<PhotoPreviewData>, val maxSizeExceeded: Long?)

    /**
     * apply turns the photo with this uri into its new state; only a failed size check sets
     * maxSizeExceeded.
     */
    private class Update(val uri: Uri, val maxSizeExceeded: Long? = null, val apply: (PhotoPreviewData) -> PhotoPreviewData)

    data class Params(
        val current: List<PhotoPreviewData>,
        val selectedUri: Uri?,
        val itemsToAdd: List<Uri>?,
        val itemsToRemove: List<Uri>?,
    )

    data class OutputParams(
        val photoListVisible: Boolean,
        val photoList: List<PhotoPreviewData>,
        val sendButtonState: SendButtonState,
        val photoListErrorLabel: Localizable?,
    )
}

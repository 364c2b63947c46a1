/*
 * Starts a download and then polls for its finished file until a Uri appears or the polls run out.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Downloads a voice recording of a message and gives the address of the downloaded file, once the
 * download manager has finished it.
 */
class VoiceRecordingDownloadUseCase @Inject constructor(
    private val fileDownloadUseCase: FileDownloadUseCase,
    private val fileDownloadUtils: FileDownloadUtils,
) : SingleParamsUseCase<VoiceRecordingDownloadUseCase.Params, Uri>() {

    override fun buildUseCase(params: Params): Single<Uri> {
        val fileName = params.uri.lastPathSegment ?: VOICE_RECORDING_FILE_NAME
        // The first poll runs at once and later ones every 250 ms on the computation scheduler
        // that interval uses by default, so 240 polls span 0 to 59750 ms. A null from
        // getDownloadedFileUri makes fromCallable complete empty, and concatMapMaybe moves on to
        // the next poll. firstOrError emits the first Uri and stops polling, or fails with
        // NoSuchElementException when all 240 polls are empty.
        return fileDownloadUseCase(FileDownloadUseCase.Params(params.uri, fileName, null))
            .flatMap { download ->
                Observable.interval(0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
                    .take(MAX_POLLS)
                    .concatMapMaybe { Maybe.fromCallable<Uri> { fileDownloadUtils.getDownloadedFileUri(download.downloadManagerId) } }
                    .firstOrError()
            }
    }

    data class Params(val uri: Uri)

    private companion object {
        const val VOICE_RECORDING_FILE_NAME = "voice_recording"
        const val POLL_INTERVAL_MS = 250L

        // A minute at most; after that the download counts as failed.
        const val MAX_POLLS = 240L
    }
}

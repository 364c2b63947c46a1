/*
 * Takes the downloads carrying this chat's download tag and maps them to a status for the UI,
 * keyed by local URI, on every emission of the downloads stream. The content sharing flag is read
 * on each emission, so a change to it shows up with the next one.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The download state of the chat's attached files, by the file's address. Files the map does not
 * name have not been downloaded.
 */
class ObserveMessageFileDownloadsUseCase @Inject constructor(
    private val observeFileDownloadsUseCase: ObserveFileDownloadsUseCase,
    private val fileDownloadTagUseCase: FileDownloadTagUseCase,
    private val featureFlags: FeatureFlags,
) : ParamsUseCase<ObserveMessageFileDownloadsUseCase.Params, Observable<Map<Uri, FileAttachmentStatus>>>() {

    override fun buildUseCase(params: Params): Observable<Map<Uri, FileAttachmentStatus>> =
        observeFileDownloadsUseCase(ObserveFileDownloadsUseCase.Params(fileDownloadTagUseCase(params.chatId)))
            .map { downloads ->
                val locked = !featureFlags.canShareContent()
                // Two downloads with the same local URI collapse into one entry, and associate
                // keeps the last one.
                downloads.associate { download ->
                    download.localUri to when {
                        // When content sharing is off, Locked overrides every download state.
                        locked -> FileAttachmentStatus.Locked
                        else -> when (download.state) {
                            FileDownloadState.SUCCESSFUL -> FileAttachmentStatus.Downloaded
                            // Every state other than SUCCESSFUL and FAILED maps to Downloading
                            // with the download's progress; for example, 40 becomes
                            // Downloading(40).
                            FileDownloadState.FAILED -> FileAttachmentStatus.Failed
                            else -> FileAttachmentStatus.Downloading(download.downloadProgressPercentage)
                        }
                    }
                }
            }

    data class Params(val chatId: ChatId)
}

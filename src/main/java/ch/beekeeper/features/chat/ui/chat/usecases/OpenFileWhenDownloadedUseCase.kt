/*
 * Watches the downloads tagged for one chat and turns each one that newly reaches SUCCESSFUL into
 * an event carrying an intent to open the file. The caller must keep setVisibleMessage up to date,
 * because the stream reads it on every emission to decide which files may open.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Opens a file of the chat as soon as its download, started while the chat is open, finishes,
 * provided its message is on screen then. Files downloaded before are not opened again.
 */
class OpenFileWhenDownloadedUseCase @Inject constructor(
    private val observeFileDownloadsUseCase: ObserveFileDownloadsUseCase,
    private val fileDownloadTagUseCase: FileDownloadTagUseCase,
    private val fileDownloadUIUtils: FileDownloadUIUtils,
) : ParamsUseCase<OpenFileWhenDownloadedUseCase.Params, Observable<BaseActivityEvent>>() {

    /**
     * Volatile, so a value set on one thread is seen by the stream on another. The set is always
     * replaced as a whole, never changed in place.
     */
    @Volatile
    private var visibleFileUrls: Set<String> = emptySet()

    /** The messages on screen now; only their files are opened. */
    fun setVisibleMessage(messages: List<ChatMessage>) {
        // Messages without an attachment or without a url add nothing, and an empty list stops all
        // opening.
        visibleFileUrls = messages.mapNotNull { it.attachment?.url }.toSet()
    }

    /**
     * defer gives each subscription its own finished set, so a new subscription starts again from
     * a first emission that opens nothing.
     */
    override fun buildUseCase(params: Params): Observable<BaseActivityEvent> =
        Observable.defer {
            // Downloads finished when first seen, or already opened, are not opened (again).
            var finished: Set<Long>? = null
            observeFileDownloadsUseCase(ObserveFileDownloadsUseCase.Params(fileDownloadTagUseCase(params.chatId)))
                .concatMapIterable<BaseActivityEvent> { downloads ->
                    val successful = downloads.filter { it.state == FileDownloadState.SUCCESSFUL }
                    // This is null on the first emission, so nothing opens then. Example: if the
                    // first list has ids 1 and 2 successful, nothing opens; if the next has 1, 2
                    // and 3, only 3 is considered.
                    val newlyFinished = finished?.let { known -> successful.filter { it.downloadManagerId !in known } }
                    finished = successful.map { it.downloadManagerId }.toSet()
                    // A download opens only if its serialized local URI is among the visible urls
                    // and getOpenFileIntent returns an intent; otherwise it is skipped and no
                    // event is emitted.
                    newlyFinished.orEmpty()
                        .filter { it.serializedLocalUri in visibleFileUrls }
                        .mapNotNull { download ->
                            fileDownloadUIUtils.getOpenFileIntent(download)?.let { intent ->
                                BaseActivityEvent.ActionIntent(
                                    intent,
                                    errorMessage = StringResLocalizable(R.string.error_no_application_for_file),
                                )
                            }
                        }
                }
        }

    data class Params(val chatId: ChatId)
}

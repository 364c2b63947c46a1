/*
 * Handles a tap on a message's file attachment. It looks up the stored download row keyed by the
 * file URI and acts on that row's state. Menu entries carry their Action as data, and a call with
 * Params.action set takes that action's branch instead of showing the menu again. The result is a
 * Maybe that emits a dialog or an intent, or completes empty.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.content.Intent
import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.NoSuchElementException
import javax.inject.Inject

/**
 * A tap on a file attached to a message. A file not downloaded yet (or whose download failed) is
 * downloaded, tagged with its chat; a file being downloaded offers to cancel; a downloaded file
 * offers to open or share it. Choosing from that menu comes back with its [Action]. Nothing happens
 * while sharing content is not allowed.
 */
class FileAttachmentClickedUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val fileDownloadUseCase: FileDownloadUseCase,
    private val fileDownloadTagUseCase: FileDownloadTagUseCase,
    private val fileDownloadUtils: FileDownloadUtils,
    private val fileDownloadUIUtils: FileDownloadUIUtils,
    private val featureFlags: FeatureFlags,
) : ParamsUseCase<FileAttachmentClickedUseCase.Params, Maybe<FileAttachmentClickedUseCase.Event>>() {

    /**
     * The lookup is wrapped in Optional so that a NoSuchElementException becomes "no row" and
     * leads to download(). Any other error still fails the Maybe.
     */
    override fun buildUseCase(params: Params): Maybe<Event> {
        // This check comes before any lookup, so with sharing off no row is read and no download
        // starts.
        if (!featureFlags.canShareContent()) return Maybe.empty()

        // Only a missing download starts one; an action that ends empty must not start another.
        return fileRepository.getFileDownload(params.uri.toString())
            .map { Optional(it) }
            .onErrorResumeNext { error: Throwable ->
                if (error is NoSuchElementException) Single.just(Optional.empty()) else Single.error(error)
            }
            .flatMapMaybe { found -> found.value?.let { onDownloadFound(params, it) } ?: download(params) }
    }

    private fun onDownloadFound(params: Params, download: FileDownloadRealmModel): Maybe<Event> =
        when (download.state) {
            FileDownloadState.SUCCESSFUL -> when (params.action) {
                Action.OPEN -> openIntent(fileDownloadUIUtils.getOpenFileIntent(download))
                Action.SHARE -> openIntent(fileDownloadUIUtils.getShareFileIntent(download))
                else -> menu(params.messageId, Action.OPEN, Action.SHARE)
            }
            // andThen subscribes to download() only after the failed row's delete completes. A
            // delete that fails ends with its error and starts no download.
            FileDownloadState.FAILED ->
                fileRepository.deleteFileDownload(download.downloadManagerId).andThen(download(params))
            else -> when (params.action) {
                // Cancelling emits nothing: the Completable from cancel becomes an empty Maybe, or
                // an error if cancelling fails.
                Action.CANCEL_DOWNLOAD -> fileDownloadUseCase.cancel(download).toMaybe()
                else -> menu(params.messageId, Action.CANCEL_DOWNLOAD)
            }
        }

    /**
     * The download's value is dropped, so a started download completes empty and only its error
     * comes through. The file name falls back from Params.fileName to the URI's last segment and
     * then to "file"; e.g. an unnamed URI ending in /report.pdf gives report.pdf.
     */
    private fun download(params: Params): Maybe<Event> =
        fileDownloadUseCase(
            FileDownloadUseCase.Params(
                url = params.uri,
                fileName = params.fileName ?: params.uri.lastPathSegment ?: DEFAULT_FILE_NAME,
                mimeType = params.mediaType,
                tag = fileDownloadTagUseCase(params.messageId.chatId),
            ),
        ).ignoreElement().toMaybe()

    private fun openIntent(intent: Intent?): Maybe<Event> =
        intent?.let { Maybe.just(Event.OpenIntent(it)) } ?: Maybe.empty()

    /**
     * Every entry's id is the message id and its data is its Action, so one DIALOG_ID menu serves
     * every attachment.
     */
    private fun menu(messageId: MessageId, vararg actions: Action): Maybe<Event> =
        Maybe.just(
            Event.OpenDialog(
                MenuDialogConfig(
                    id = DIALOG_ID,
                    data = actions.map { action ->
                        MenuDialogConfig.Action(id = messageId, title = StringResLocalizable(action.title), data = action)
                    },
                ),
            ),
        )

    enum class Action(val title: Int) {
        OPEN(R.string.btn_open_file),
        SHARE(R.string.btn_share_file),
        CANCEL_DOWNLOAD(R.string.btn_cancel_file_download),
    }

    sealed class Event {
        data class OpenDialog(val dialogConfig: DialogConfig) : Event()
        data class OpenIntent(val intent: Intent) : Event()
    }

    /**
     * action is null on the first tap. When set, it takes effect only if it fits the row's state;
     * e.g. OPEN on a running download shows the cancel menu again.
     */
    data class Params(
        val messageId: MessageId,
        val uri: Uri,
        val fileName: String?,
        val mediaType: String?,
        val action: Action? = null,
    )

    companion object {
        const val DIALOG_ID = "file_attachment_menu"
        private const val DEFAULT_FILE_NAME = "file"
    }
}

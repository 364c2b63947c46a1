/*
 * Loads one chat message and its per-user receipts for display, and shows an offline illustration
 * while nothing can be loaded. `initialize` must run first: it stores the ids and ties the chat's
 * activation to `destroyer`. It then starts two independent loads that share one loading
 * indicator. Each result becomes a partial view state that `MessageInfoViewStateReducer` folds
 * into `currentViewState`. Load errors hide the window and show a snackbar.
 */
package ch.beekeeper.features.chat.ui.messageinfo.viewmodels

import android.app.Application

import androidx.annotation.StringRes

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageInfo
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageReceiptItem
import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase
import ch.beekeeper.features.chat.ui.messageinfo.usecases.HideEmptyTabUseCase
import ch.beekeeper.features.chat.ui.messageinfo.viewstate.MessageInfoViewState
import ch.beekeeper.features.chat.ui.messageinfo.viewstate.MessageInfoViewStateReducer
import ch.beekeeper.features.chat.ui.messageinfo.viewstate.PartialMessageInfoViewState
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.customviews.viewconfig.IllustrationConfig
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel

import java.util.NoSuchElementException

import javax.inject.Inject

class MessageInfoViewModel @Inject constructor(
        application: Application,
        private val getOrFetchMessageUseCase: GetOrFetchMessageUseCase,
        private val fetchMessageDetailsUseCase: FetchMessageDetailsUseCase,
        private val hideEmptyTabUseCase: HideEmptyTabUseCase,
        private val showProfileUseCase: ShowProfileUseCase,
        private val network: ConnectivityService,
        private val activeChatMonitor: ActiveChatMonitor,
) : BaseActivityViewModel<MessageInfoViewState, PartialMessageInfoViewState>(application) {
    /**
     * Set only by `initialize`, which also uses it as the "already initialized" marker. Calling
     * `loadData` before that throws `UninitializedPropertyAccessException`.
     */
    private lateinit var messageId: String
    private lateinit var chatId: ChatId

    private val loadingIndicator = LoadingIndicator()

    /**
     * Only receipts count as loaded data; a loaded `MessageInfo` with both receipt lists empty
     * still counts as not loaded.
     */
    private val dataLoaded: Boolean
        get() = with(currentViewState) {
            readMessageReceipts.data.isNotEmpty() || unreadMessageReceipts.data.isNotEmpty()
        }

    init {
        // Every change of the shared indicator is pushed into the view state, so either of the two
        // loads can drive the loading flag.
        loadingIndicator.onChanged
                .subscribe {
                    updatePartialViewState(PartialMessageInfoViewState.Loading(it))
                }
                .ownedBy(destroyer)

        // Runs at construction while both receipt lists are still empty, so starting offline shows
        // the illustration right away.
        updateNoConnectionIllustration()
    }

    override fun getViewStateReducer() = MessageInfoViewStateReducer

    override fun initNewViewState(): MessageInfoViewState {
        return MessageInfoViewState(
                message = PartialMessageInfoViewState.Message(MessageInfo()),
                readMessageReceipts = PartialMessageInfoViewState.ReadMessageReceipts(emptyList()),
                unreadMessageReceipts = PartialMessageInfoViewState.UnreadMessageReceipts(emptyList()),
                loading = PartialMessageInfoViewState.Loading(false),
                illustration = PartialMessageInfoViewState.Illustration(null),
                hideEmptyTab = PartialMessageInfoViewState.HideEmptyTab(false),
        )
    }

    // region Initialization

    fun initialize(messageId: String, chatId: ChatId) {
        // Only `messageId` is compared here. A repeat call with the same message but another
        // `chatId` also returns without changes.
        if (this::messageId.isInitialized) {
            // Initializing again with the same message is allowed and does nothing
            if (this.messageId == messageId) {
                return
            } else {
                throw IllegalStateException("Already initialized")
            }
        }

        this.messageId = messageId
        this.chatId = chatId

        // The activation is handed to `destroyer`, so it is released together with this view
        // model's other subscriptions.
        destroyer.own(activeChatMonitor.activateChat(chatId))

        loadData()
    }

    // endregion Initialization

    // region User Interactions

    fun onMessageReceiptClicked(userId: String) {
        // Whatever events the profile use case produces are forwarded unchanged to the view.
        showProfileUseCase(ShowProfileUseCase.Params(userId)).subscribe { event -> emitEvent(event) }.ownedBy(destroyer)
    }

    // endregion User Interactions

    // region Data Flow Management

    fun onIllustrationButtonClicked() {
        // Retries both loads from scratch. The subscriptions from earlier attempts stay owned by
        // `destroyer`.
        loadData()
    }

    private fun loadData() {
        // The message and its receipts are requested in parallel, and neither waits for the other.
        // The illustration is re-evaluated only when a stream completes, not when it fails.
        getOrFetchMessageUseCase(GetOrFetchMessageUseCase.Params(messageId, chatId))
                .bindLoadingIndicator(loadingIndicator, true)
                .doOnComplete(::updateNoConnectionIllustration)
                .subscribe({ messageInfo ->
                    onMessageInfoChanged(messageInfo)
                }, { throwable ->
                    hideWindow()
                    showErrorSnackbarIfNeeded(R.string.error_failed_to_load_message_info)

                    // `NoSuchElementException` still hides the window and shows the snackbar, but
                    // it is not logged. Every other error is logged.
                    if (throwable !is NoSuchElementException) {
                        logException(throwable)
                    }
                }).ownedBy(destroyer)

        fetchMessageDetailsUseCase(FetchMessageDetailsUseCase.Params(messageId, chatId))
                .bindLoadingIndicator(loadingIndicator, true)
                .doOnComplete(::updateNoConnectionIllustration)
                .subscribe({ readReceiptItemsList ->
                    onReadReceiptsChanged(readReceiptItemsList)
                }, { throwable ->
                    hideWindow()
                    showErrorSnackbarIfNeeded(R.string.error_failed_to_load_message_info)

                    // Unlike the message load, every receipt-loading error is logged.
                    logException(throwable)
                })
                .ownedBy(destroyer)
    }

    private fun updateNoConnectionIllustration() {
        // For example, offline with both lists empty shows the illustration, while offline with
        // two read receipts clears it to null. Being online always clears it.
        if (!network.isConnected && !dataLoaded) {
            val noInternetConfig = IllustrationConfig(
                    imageRes = R.drawable.illustration_no_internet,
                    title = StringResLocalizable(R.string.title_no_internet_error_view),
                    message = StringResLocalizable(R.string.message_no_internet_error_view),
                    buttonText = StringResLocalizable(R.string.btn_reload),
            )
            updatePartialViewState(PartialMessageInfoViewState.Illustration(noInternetConfig))
        } else {
            updatePartialViewState(PartialMessageInfoViewState.Illustration(null))
        }
    }

    /**
     * Offline always shows the no-network message, whatever `errorMsg` is. Online with a null
     * `errorMsg` shows nothing.
     */
    private fun showErrorSnackbarIfNeeded(@StringRes errorMsg: Int? = null) {
        if (network.isConnected && errorMsg != null) {
            showSnackbar(errorMsg)
        } else if (!network.isConnected) {
            showSnackbar(R.string.error_no_network_connection)
        }
    }

    private fun onMessageInfoChanged(messageInfo: MessageInfo) {
        updatePartialViewState(PartialMessageInfoViewState.Message(messageInfo))
    }

    private fun onReadReceiptsChanged(dataList: List<MessageReceiptItem>) {
        // Uses the size of the whole unfiltered list plus one; for example, 4 receipts pass 5.
        val hideEmptyTab = hideEmptyTabUseCase(HideEmptyTabUseCase.Params(chatId, dataList.size + 1))

        // Each item lands in exactly one of the two lists, depending on `isRead`.
        val readDataList = dataList.filter { it.isRead }
        val unreadDataList = dataList.filter { !it.isRead }

        // All three parts are passed in a single update, so the tabs and the empty-tab flag change
        // together.
        updatePartialViewState(
                PartialMessageInfoViewState.ReadMessageReceipts(readDataList),
                PartialMessageInfoViewState.UnreadMessageReceipts(unreadDataList),
                PartialMessageInfoViewState.HideEmptyTab(hideEmptyTab),
        )
    }

    // endregion Data Flow Management
}

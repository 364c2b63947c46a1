/*
 * Deletes one chat message and turns the outcome into a snackbar event. Chat metadata and the
 * stored message are read to build one analytics event. Once that step ends, whether or not it
 * worked, the repository deletes the message by chat id and stanza id. Success maps to the
 * deleted-message text, and any delete error is logged and mapped to the error text, so callers
 * get a snackbar either way.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.extensions.until
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.utils.html.getHtmlTags
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Emits one snackbar event per run. Params carries the single MessageId whose chatId and stanzaId
 * drive both the lookup and the delete.
 */
class DeleteMessageUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val chatAnalytics: ChatAnalytics,
    private val trackingHelper: TrackingHelper,
    private val clock: Clock,
) : SingleParamsUseCase<DeleteMessageUseCase.Params, BaseActivityEvent.ShowSnackbar>() {

    /**
     * Tracking runs first, while the message can still be read. A failed lookup or tracking is
     * ignored and the message is deleted anyway. The message's stanzaId must be non-null.
     */
    override fun buildUseCase(params: Params): Single<BaseActivityEvent.ShowSnackbar> =
        trackingHelper.getChatMeta(params.messageId.chatId)
            .flatMapCompletable { chatMeta ->
                chatRepository.getMessageById(params.messageId).flatMapCompletable { message ->
                    Completable.fromAction {
                        // Built only from data already read. Body length falls back to 0 and the
                        // link count to an empty string's links when there is no inner text. At
                        // most one of the three attachment flags can be true, since each compares
                        // the same usageType. Age spans from creation to the injected clock's
                        // current date.
                        chatAnalytics.trackChatMessageDeleted(
                            isGroupChat = params.messageId.chatId is ChatId.GroupChatId,
                            isMuted = chatMeta.isMuted,
                            isAdmin = chatMeta.isAdmin,
                            bodyLength = message.getInnerText()?.length ?: 0,
                            containsFile = message.attachment?.usageType == FileUsageType.ATTACHMENT_FILE,
                            containsImage = message.attachment?.usageType == FileUsageType.ATTACHMENT_IMAGE,
                            containsVoiceRecording = message.attachment?.usageType == FileUsageType.VOICE_RECORDING,
                            linkCount = LinkUtils.parseLinks(message.getInnerText() ?: "").size,
                            0,
                            age = message.created.until(clock.date()),
                            tags = message.body?.getHtmlTags() ?: setOf(),
                        )
                    }
                }
            }
            .onErrorComplete()
            .andThen(Completable.defer { chatRepository.deleteMessage(params.messageId.chatId, params.messageId.stanzaId!!) })
            .toSingleDefault(BaseActivityEvent.ShowSnackbar(R.string.message_chat_message_deleted))
            .onErrorReturn {
                // Only delete errors land here, because tracking errors were already dropped; a
                // null stanzaId throws inside the deferred supplier and also ends as this error
                // snackbar.
                logException(it)
                BaseActivityEvent.ShowSnackbar(R.string.error_message_chat_message_deletion)
            }

    data class Params(val messageId: MessageId)
}

/*
 * Runs three steps in a fixed order for one chat. First it sends server read markers, then it
 * moves the displayed and stored unread marker, and last it clears the chat's unread count. A
 * single cached check decides both whether a read position is sent and whether the marker moves.
 * Params supplies the visible messages, the current user and whether the chat has unread messages.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageRealmModel
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Marks the messages on screen as read: read markers go to the server for the other users'
 * messages not marked yet (with the read position only when it moves forward), the unread marker
 * moves forward to the newest message on screen (on the server as the displayed marker, and in the
 * store), and
 * once that message is the chat's newest one the chat's unread count is cleared.
 */
class MarkMessagesAsReadUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val markChatAsReadUseCase: MarkChatAsReadUseCase,
    private val checkIfCanUpdateUnreadMarkerUseCase: CheckIfCanUpdateUnreadMarkerUseCase,
    private val updateUnreadMarkerUseCase: UpdateUnreadMarkerUseCase,
) : CompletableParamsUseCase<MarkMessagesAsReadUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable {
        // Picks the newest visible message that has a stanza id, ordered by created. Example:
        // A(s1, created 1), B(no id, created 5), C(s3, created 3) gives C. If no visible message
        // has a stanza id, the use case completes and does nothing.
        val newestMessage = params.visibleMessages
            .filter { it.stanzaId != null }
            .maxByOrNull { it.created }
            ?: return Completable.complete()
        // The filter above guarantees a non-null stanza id here.
        val newestStanzaId = newestMessage.stanzaId!!
        // Counts other users' messages that are not deleted and not flagged as read. A message
        // that is not a ChatMessageRealmModel has no flag, so it always counts; messages without a
        // stanza id are dropped.
        val unreadStanzaIds = params.visibleMessages
            .filter { it.senderUserId != params.currentUserId && !it.isDeleted }
            .filterNot { (it as? ChatMessageRealmModel)?.isMarkedAsRead == true }
            .mapNotNull { it.stanzaId }

        // Checked once, before the read markers move anything.
        val canMoveForward =
            checkIfCanUpdateUnreadMarkerUseCase(CheckIfCanUpdateUnreadMarkerUseCase.Params(params.chatId, newestStanzaId)).cache()
        // With nothing unread, no read markers go out, but the unread marker step below still
        // runs.
        val markMessages = if (unreadStanzaIds.isEmpty()) {
            Completable.complete()
        } else {
            canMoveForward.flatMapCompletable { forward ->
                chatRepository.markMessagesAsRead(params.chatId, unreadStanzaIds, if (forward) newestStanzaId else null)
            }
        }
        val updateUnreadMarker =
            canMoveForward
                .flatMapCompletable { canUpdate ->
                    if (canUpdate) {
                        // The displayed marker goes first. If it fails, andThen stops and the
                        // stored marker is left as it is.
                        chatRepository.markMessageAsDisplayed(params.chatId, newestStanzaId)
                            .andThen(updateUnreadMarkerUseCase(UpdateUnreadMarkerUseCase.Params(params.chatId, newestStanzaId)))
                    } else {
                        Completable.complete()
                    }
                }
        val markChat = if (params.hasUnreadMessages) {
            // Clears the count only when the chat's newest message is the one on screen. A newer
            // message that is off screen keeps the chat unread.
            chatRepository.getNewestMessage(params.chatId).flatMapCompletable { chatNewest ->
                if (chatNewest.stanzaId == newestStanzaId) {
                    markChatAsReadUseCase(MarkChatAsReadUseCase.Params(read = true, chatIds = listOf(params.chatId)))
                } else {
                    Completable.complete()
                }
            }
        } else {
            Completable.complete()
        }
        // The steps run one after another, and an error in any of them ends the chain and skips
        // the later steps.
        return markMessages.andThen(updateUnreadMarker).andThen(markChat)
    }

    data class Params(
        val chatId: ChatId,
        val visibleMessages: List<ChatMessage>,
        val currentUserId: String,
        val hasUnreadMessages: Boolean,
    )
}

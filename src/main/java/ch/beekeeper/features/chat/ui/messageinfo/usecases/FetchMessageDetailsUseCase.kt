/*
 * Builds the list of read and unread receipt rows for one message from the repository's receipt
 * details. buildUseCase fetches the details once. getChatMembers picks the user ids to resolve,
 * and fetchProfilesList passes them to the profile lookup. transformModels then turns each profile
 * list the lookup emits into sorted rows. A user is READ only when a matching read entry exists,
 * and all other resolved users are UNREAD.
 */
package ch.beekeeper.features.chat.ui.messageinfo.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.models.MessageDetails
import ch.beekeeper.features.chat.ui.messageinfo.models.MessageReceiptItem
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableDisplayNameExtension
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Observable

import javax.inject.Inject

class FetchMessageDetailsUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
) : ParamsUseCase<FetchMessageDetailsUseCase.Params, Observable<List<MessageReceiptItem>>>() {

    data class Params(val messageId: String, val chatId: ChatId)

    /**
     * The details arrive once, but the profile lookup can emit several times. Each emission is
     * copied with toList and mapped into a complete new row list.
     */
    override fun buildUseCase(params: Params): Observable<List<MessageReceiptItem>> =
        chatRepository.fetchMessageDetails(chatId = params.chatId, messageStanzaId = params.messageId)
            .flatMapObservable { messageDetails ->
                fetchProfilesList(chatId = params.chatId, messageDetails = messageDetails)
                    .map { transformModels(messageDetails, it.toList(), params.chatId is ChatId.GroupChatId) }
            }

    private fun fetchProfilesList(chatId: ChatId, messageDetails: MessageDetails): Observable<List<SimpleProfileRealmModel>> =
        simpleProfileLookupUseCase.invoke(getChatMembers(chatId, messageDetails))

    /**
     * In a one-to-one chat only the partner's id is resolved, whatever the receipt lists hold. In
     * a group chat the ids from both lists are merged, entries without a userId are dropped, and
     * the set removes duplicates.
     */
    private fun getChatMembers(chatId: ChatId, messageDetails: MessageDetails) =
        when (chatId) {
            is ChatId.UserChatId -> setOf(chatId.userId)
            is ChatId.GroupChatId -> (messageDetails.readList.mapNotNull { it.userId } + messageDetails.unreadList.mapNotNull { it.userId }).toSet()
        }

    private fun transformModels(
        messageDetails: MessageDetails,
        profilesList: List<SimpleProfileRealmModel>,
        isGroupChat: Boolean,
    ): List<MessageReceiptItem> =
        profilesList.map { profile ->
            val readReceipt =
                if (isGroupChat) {
                    // Group rows are matched by user id, so a member with no read entry gets
                    // UNREAD and a null timestamp.
                    messageDetails.readList.find { it.userId == profile.userId }
                } else {
                    // In a one-to-one chat the single row takes the first read entry whatever its
                    // userId, so any read entry marks the partner as READ.
                    messageDetails.readList.firstOrNull()
                }

            MessageReceiptItem(
                userId = profile.userId,
                avatarUrl = profile.avatarUrl,
                displayName = profile.getLocalizableName(),
                displayNameExtension = profile.getLocalizableDisplayNameExtension(),
                receiptType = if (readReceipt != null) MessageReceiptItem.ReceiptType.READ else MessageReceiptItem.ReceiptType.UNREAD,
                timestamp = readReceipt?.timestamp,
                isSuspended = profile.isSuspended,
                isDeleted = profile.isDeleted,
            )
        }
            .sortedWith(compareBy<MessageReceiptItem> { it.timestamp }.thenBy { it.userId })
}

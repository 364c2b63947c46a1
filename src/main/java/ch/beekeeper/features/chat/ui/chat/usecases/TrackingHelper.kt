/*
 * Gathers chat and file facts for analytics events from three repositories. getChatMeta first
 * resolves admin status through isAdmin, then reads the chat's inbox item and merges both into a
 * ChatMeta. getFileUsageType looks up a file upload's usage type. Nothing is cached, so each call
 * queries the repositories again.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.utils.Optional
import ch.beekeeper.sdk.core.utils.extensions.toOptional

import io.reactivex.Single

import javax.inject.Inject

@ChatScope
class TrackingHelper @Inject constructor(
    private val chatRepository: ChatRepository,
    private val groupChatRepository: GroupChatRepository,
    private val fileRepository: FileRepository
) {

    /**
     * Muted means mutedUntil is non-null, whatever its value. Unread means at least one unread
     * message, so a count of 3 gives true and 0 gives false.
     */
    fun getChatMeta(chatId: ChatId): Single<ChatMeta> {
        return isAdmin(chatId).flatMap { isAdmin ->
            chatRepository.getInboxItem(chatId).map { inboxItem ->
                ChatMeta(
                    isMuted = inboxItem.mutedUntil != null,
                    isAdmin = isAdmin,
                    isArchived = inboxItem.isArchived,
                    isUnread = inboxItem.unreadMessageCount > 0
                )
            }
        }
    }

    /**
     * For group chats, admin status equals the chat's canUpdateTitle flag. One-to-one user chats
     * always report false without any repository call.
     */
    fun isAdmin(chatId: ChatId): Single<Boolean> {
        return when (chatId) {
            is ChatId.GroupChatId -> groupChatRepository.getGroupChat(chatId.groupChatId).map { it.canUpdateTitle }
            is ChatId.UserChatId -> Single.just(false)
        }
    }

    /**
     * A null upload id returns an empty Optional at once and never queries the file repository.
     */
    fun getFileUsageType(fileUploadId: String?): Single<Optional<FileUsageType>> = when {
        fileUploadId == null -> Single.just(Optional.empty())
        else -> fileRepository
            .getFileUpload(fileUploadId)
            .map { it.usageType }
            .toOptional()
    }

    data class ChatMeta(
        val isMuted: Boolean,
        val isAdmin: Boolean,
        val isArchived: Boolean,
        val isUnread: Boolean
    )
}

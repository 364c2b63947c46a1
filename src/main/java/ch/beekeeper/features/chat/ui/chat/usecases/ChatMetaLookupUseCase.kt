/*
 * Both branches follow one pattern. The locally stored item comes first through startWith, then
 * each list the lookup use case emits. Each list is cut down to the one requested id and mapped to
 * ChatMeta. distinctUntilChanged drops repeats, so a new value reaches the main thread only when a
 * shown field changes.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableDisplayNameExtension
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * What a chat's toolbar shows: the other user's name, what follows it (or that the user is
 * suspended) and picture, or the group chat's title and picture. Follows the stored profile or
 * group chat, fetching it when needed.
 */
class ChatMetaLookupUseCase @Inject constructor(
    private val groupChatLookupUseCase: GroupChatLookupUseCase,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<ChatMetaLookupUseCase.Params, Observable<ChatMetaLookupUseCase.ChatMeta>>() {

    /**
     * when is used as an expression without else, so every kind of ChatId needs a branch here.
     */
    override fun buildUseCase(params: Params): Observable<ChatMeta> =
        when (val chatId = params.chatId) {
            is ChatId.UserChatId -> userChatMeta(chatId.userId)
            is ChatId.GroupChatId -> groupChatMeta(chatId.groupChatId)
        }
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())

    /**
     * fromCallable reads the stored profile at subscription. A missing profile gives an empty list
     * and no emission, which leaves the first value to the lookup. filter and take(1) reduce each
     * list to zero or one matching profile.
     */
    private fun userChatMeta(userId: String): Observable<ChatMeta> =
        simpleProfileLookupUseCase(listOf(userId))
            .startWith(Observable.fromCallable { listOfNotNull(simpleProfileLookupUseCase.getProfile(userId)) })
            .concatMapIterable { profiles -> profiles.filter { it.userId == userId }.take(1) }
            .map { profile ->
                ChatMeta(
                    title = profile.getLocalizableName(),
                    subtitle = if (profile.isSuspended) {
                        // A suspended user shows this text in place of the name extension.
                        StringResLocalizable(R.string.suspended_user_subtitle)
                    } else {
                        profile.getLocalizableDisplayNameExtension()
                    },
                    avatar = profile.avatarUrl,
                    isUserDeleted = profile.isDeleted,
                    isUserSuspended = profile.isSuspended,
                )
            }

    /**
     * Same order as userChatMeta, matched by group chat id. Group chats have no subtitle and never
     * report a deleted or suspended user.
     */
    private fun groupChatMeta(groupChatId: String): Observable<ChatMeta> =
        groupChatLookupUseCase(listOf(groupChatId))
            .startWith(Observable.fromCallable { listOfNotNull(groupChatLookupUseCase.getGroupChat(groupChatId)) })
            .concatMapIterable { groupChats -> groupChats.filter { it.id == groupChatId }.take(1) }
            .map { groupChat ->
                ChatMeta(
                    title = groupChat.title.toLocalizable(),
                    subtitle = null,
                    avatar = groupChat.avatarUrl,
                    isUserDeleted = false,
                    isUserSuspended = false,
                )
            }

    data class Params(val chatId: ChatId)

    /**
     * Data class equality drives distinctUntilChanged: a profile change that touches no field here
     * gives an equal ChatMeta and is dropped.
     */
    data class ChatMeta(
        val title: Localizable,
        val subtitle: Localizable?,
        val avatar: String?,
        val isUserDeleted: Boolean,
        val isUserSuspended: Boolean,
    )
}

/*
 * Reports that a chat was opened, using chat metadata from TrackingHelper to fill in the muted,
 * admin, archived and unread flags. Any error in the lookup or the tracking call is turned into
 * completion, so tracking can never fail the screen that calls it.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

class TrackChatOpenedUseCase @Inject constructor(
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<TrackChatOpenedUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        trackingHelper.getChatMeta(params.chatId)
            .flatMapCompletable { chatMeta ->
                Completable.fromAction {
                    // The group flag comes from the ChatId subtype rather than from the fetched
                    // metadata.
                    chatAnalytics.trackChatOpened(
                        isGroupChat = params.chatId is ChatId.GroupChatId,
                        isMuted = chatMeta.isMuted,
                        isAdmin = chatMeta.isAdmin,
                        isArchived = chatMeta.isArchived,
                        isUnread = chatMeta.isUnread,
                    )
                }
            }
            .onErrorComplete()

    data class Params(
        val chatId: ChatId,
    )
}

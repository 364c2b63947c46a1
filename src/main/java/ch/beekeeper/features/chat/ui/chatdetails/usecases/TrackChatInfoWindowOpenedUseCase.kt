/*
 * Looks up whether the current user is an admin of the chat, then sends the info-window-opened
 * analytics event with that flag.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Tracks that a chat's info window was opened. Errors are swallowed.
 */
class TrackChatInfoWindowOpenedUseCase @Inject constructor(
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<TrackChatInfoWindowOpenedUseCase.Params>() {

    /**
     * fromAction holds back the analytics call until the lookup succeeds. Anything the call throws
     * becomes an error, just like a failed lookup.
     */
    override fun buildUseCase(params: Params): Completable =
        trackingHelper.isAdmin(params.chatId)
            .flatMapCompletable { isAdmin ->
                Completable.fromAction {
                    chatAnalytics.trackChatInfoWindowOpened(isAdmin = isAdmin)
                }
            }
            .onErrorComplete()

    /**
     * Carries only the chat whose window was opened.
     */
    data class Params(
        val chatId: ChatId,
    )
}

/*
 * Turns incoming chat links into screens. initialize registers route with the router, and route
 * compares each uri against sample links built by the app's own link builders, opening the screen
 * of the first sample it matches. A match needs the same scheme, host and segment count, and every
 * path segment must equal the sample's except at the given id positions. The values at those
 * positions are then read as the chat id or message stanza id. A uri that fits no sample gives
 * null.
 */
package ch.beekeeper.features.chat.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import ch.beekeeper.features.chat.extensions.getUrl
import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.chat.usecases.CreateTaskLinkUseCase
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsActivity
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.UrlRepository as SdkUrlRepository
import ch.beekeeper.sdk.ui.routing.BeekeeperRouter
import javax.inject.Inject

/**
 * Registers the chat links with the app's router: a chat's link opens the chat, a message's link
 * the chat at that message, a message's info link its receipts, a group chat's details link its
 * details. Injected by the chat component, then [initialize]d at start.
 */
class RoutingInitializer {

    @Inject
    lateinit var router: BeekeeperRouter

    /**
     * router is lateinit, so this must run after injection or it throws
     * UninitializedPropertyAccessException. distinct registers a host shared by both samples only
     * once, and mapNotNull skips a null host.
     */
    fun initialize() {
        listOf(USER_CHAT, GROUP_CHAT_DETAILS).mapNotNull { it.host }.distinct().forEach { router.register(it, ::route) }
    }

    private fun route(context: Context, uri: Uri): Intent? {
        val segments = uri.pathSegments
        // Branches are tried in order and the first match wins. Each branch reads segments only at
        // the indices it passed as ids, and these exist because isLike already required equal
        // segment counts.
        return when {
            uri.isLike(USER_CHAT, 1) -> ChatActivity.IntentBuilder(ChatId.UserChatId(segments[1])).build(context)
            uri.isLike(GROUP_CHAT, 1) -> ChatActivity.IntentBuilder(ChatId.GroupChatId(segments[1])).build(context)
            uri.isLike(USER_MESSAGE, 1, 3) ->
                ChatActivity.IntentBuilder(ChatId.UserChatId(segments[1])).messageStanzaId(segments[3]).build(context)
            uri.isLike(GROUP_MESSAGE, 1, 3) ->
                ChatActivity.IntentBuilder(ChatId.GroupChatId(segments[1])).messageStanzaId(segments[3]).build(context)
            uri.isLike(USER_MESSAGE_INFO, 1, 3) ->
                MessageInfoActivity.IntentBuilder(ChatId.UserChatId(segments[1]), segments[3]).build(context)
            uri.isLike(GROUP_MESSAGE_INFO, 1, 3) ->
                MessageInfoActivity.IntentBuilder(ChatId.GroupChatId(segments[1]), segments[3]).build(context)
            uri.isLike(GROUP_CHAT_DETAILS, 1) -> ChatDetailsActivity.IntentBuilder(segments[1]).build(context)
            else -> null
        }
    }

    /** Same scheme, host and path as [sample] but for the path segments at [ids]. */
    private fun Uri.isLike(sample: Uri, vararg ids: Int): Boolean =
        scheme == sample.scheme && host == sample.host && pathSegments.size == sample.pathSegments.size &&
            pathSegments.indices.all { it in ids || pathSegments[it] == sample.pathSegments[it] }

    /**
     * The samples are built once by the same functions that make the links, so the accepted shapes
     * follow those functions. Their id values are never compared. For example, with sample
     * segments [a, user, b, message] and ids 1 and 3, [a, 42, b, 7] matches but [a, 42, c, 7]
     * fails at index 2.
     */
    private companion object {
        // Samples of the links, to match the others against.
        val USER_CHAT: Uri = getUrl(ChatId.UserChatId("user"))
        val GROUP_CHAT: Uri = getUrl(ChatId.GroupChatId("group"))
        val USER_MESSAGE: Uri = Uri.parse(CreateTaskLinkUseCase()(CreateTaskLinkUseCase.Params(ChatId.UserChatId("user"), "message")))
        val GROUP_MESSAGE: Uri = Uri.parse(CreateTaskLinkUseCase()(CreateTaskLinkUseCase.Params(ChatId.GroupChatId("group"), "message")))
        val USER_MESSAGE_INFO: Uri = UrlRepository.chatMessageInfoUrl(ChatId.UserChatId("user"), "message")
        val GROUP_MESSAGE_INFO: Uri = UrlRepository.chatMessageInfoUrl(ChatId.GroupChatId("group"), "message")
        val GROUP_CHAT_DETAILS: Uri = Uri.parse(SdkUrlRepository.groupChatDetailsUrl("group"))
    }
}

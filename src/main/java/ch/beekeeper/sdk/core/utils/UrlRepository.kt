package ch.beekeeper.sdk.core.utils

import java.net.URLEncoder

/**
 * The app's own links to its screens, which the link router opens.
 */
object UrlRepository {

    private const val BASE = "beekeeper://"

    fun profileUrl(userId: String): String = "${BASE}profiles/${encode(userId)}"

    fun inviteUserUrl(): String = "${BASE}users/invite"

    fun groupChatDetailsUrl(groupChatId: String): String = "${BASE}chats/groups/${encode(groupChatId)}"

    /**
     * A new task with [text] as its title and a link back to where it came from.
     */
    fun newTaskUrl(text: String, link: String): String =
        "${BASE}tasks/new?text=${encode(text)}&link=${encode(link)}"

    /**
     * Uses form encoding, in which a space becomes + and / becomes %2F. So "a b/c" turns into
     * "a+b%2Fc" and cannot add path segments.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}

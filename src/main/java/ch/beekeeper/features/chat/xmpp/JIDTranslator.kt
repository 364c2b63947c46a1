/*
 * Builds user and group chat JIDs by putting an id in place of "%s" in a pattern. It reads the id
 * back by stripping the pattern's text before and after "%s" from the JID's string form.
 */
package ch.beekeeper.features.chat.xmpp

import ch.beekeeper.features.chat.xmpp.dto.JID

/**
 * Maps user ids and group chat ids to JIDs and back. Both patterns are JIDs with "%s" standing for
 * the id, for example "%s@chat.example.com" and "%s@muclight.chat.example.com".
 */
class JIDTranslator(private val jidPattern: String, private val mucLightJidPattern: String) {

    fun getJIDForUserId(userId: String): JID = JID.fromString(jidPattern.replace(PLACEHOLDER, userId))

    fun getJIDForGroupChat(groupChatId: String): JID =
        JID.fromString(mucLightJidPattern.replace(PLACEHOLDER, groupChatId))

    /**
     * Null when the JID does not have the form of a user JID.
     */
    fun getUserIdFromJID(jid: JID): String? = extractId(jidPattern, jid)

    /**
     * Null when the JID does not have the form of a group chat JID.
     */
    fun getGroupChatIdFromJID(jid: JID): String? = extractId(mucLightJidPattern, jid)

    private fun extractId(pattern: String, jid: JID): String? {
        val prefix = pattern.substringBefore(PLACEHOLDER)
        val suffix = pattern.substringAfter(PLACEHOLDER)
        val value = jid.toString()
        if (value.length <= prefix.length + suffix.length) return null
        if (!value.startsWith(prefix) || !value.endsWith(suffix)) return null
        return value.substring(prefix.length, value.length - suffix.length)
    }

    private companion object {
        const val PLACEHOLDER = "%s"
    }
}

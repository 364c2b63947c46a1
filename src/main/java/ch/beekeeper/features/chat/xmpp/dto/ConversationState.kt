/*
 * Holds one conversation's archived and read flags and the date its muting ends.
 */
package ch.beekeeper.features.chat.xmpp.dto

import java.util.Date

data class ConversationState(
    val archived: Boolean,
    val mutedUntil: Date?,
    val read: Boolean,
)

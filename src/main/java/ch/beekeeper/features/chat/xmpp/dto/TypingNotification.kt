/*
 * Models a typing state as one of two variants that share state and user; the group variant adds
 * the group chat's JID.
 */
package ch.beekeeper.features.chat.xmpp.dto

import org.jivesoftware.smackx.chatstates.ChatState

/**
 * A chat state (composing, paused, …) of user. In a one-to-one chat user is the other side of the
 * chat; in a group chat it is the member typing in groupChat.
 */
sealed class TypingNotification {
    abstract val state: ChatState
    abstract val user: JID

    data class UserChatTypingNotification(
        override val user: JID,
        override val state: ChatState,
    ) : TypingNotification()

    data class GroupChatTypingNotification(
        val groupChat: JID,
        override val user: JID,
        override val state: ChatState,
    ) : TypingNotification()

    companion object {
        /**
         * create chooses the variant from groupChat. A null groupChat means a one-to-one chat,
         * where user is the chat partner; any non-null JID gives a group notification.
         */
        fun create(state: ChatState, user: JID, groupChat: JID?): TypingNotification =
            if (groupChat == null) {
                UserChatTypingNotification(user, state)
            } else {
                GroupChatTypingNotification(groupChat, user, state)
            }
    }
}

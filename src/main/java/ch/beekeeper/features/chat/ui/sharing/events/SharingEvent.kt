/*
 * Navigation events of the sharing chat picker: one opens an existing chat, the other starts
 * creating a new one.
 */
package ch.beekeeper.features.chat.ui.sharing.events

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class SharingEvent : BaseActivityEvent() {

    /** Opens the chat picked, with the shared content. */
    data class OpenChat(val chatId: ChatId) : SharingEvent()

    /** Lets the user start a new chat to share into. */
    object OpenChatCreation : SharingEvent()
}

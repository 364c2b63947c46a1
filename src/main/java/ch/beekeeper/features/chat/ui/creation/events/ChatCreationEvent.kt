/*
 * The single event that asks the screen to open group chat creation.
 */
package ch.beekeeper.features.chat.ui.creation.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class ChatCreationEvent : BaseActivityEvent() {
    object OpenGroupChatCreation : ChatCreationEvent()
}

/*
 * Adds inbox-specific events to the base activity events; the only one asks for the mute-duration
 * choice.
 */
package ch.beekeeper.features.chat.ui.inbox.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class InboxEvent : BaseActivityEvent() {

    /** Asks the user for how long the selected chats are muted. */
    object ShowMuteOptions : InboxEvent()
}

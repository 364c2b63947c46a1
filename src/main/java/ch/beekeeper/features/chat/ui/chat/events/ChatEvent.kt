/*
 * Events the chat screen sends once to its activity, as BaseActivityEvent subclasses; some carry
 * data and the rest are singletons.
 */
package ch.beekeeper.features.chat.ui.chat.events

import android.text.Spanned
import ch.beekeeper.features.chat.ui.chat.models.AttachmentType
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

/** One-off events of the chat screen. */
sealed class ChatEvent : BaseActivityEvent() {

    /** Scroll to the list item at [position]. */
    data class ScrollToMessage(val position: Int) : ChatEvent()

    object ScrollToBottom : ChatEvent()

    /**
     * As a Spanned, the text keeps its formatting spans when put into the message bar.
     */
    data class SetMessageBarText(val text: Spanned) : ChatEvent()

    data class ShowAttachmentPicker(val attachmentType: AttachmentType) : ChatEvent()

    object RequestMicrophoneAccess : ChatEvent()
}

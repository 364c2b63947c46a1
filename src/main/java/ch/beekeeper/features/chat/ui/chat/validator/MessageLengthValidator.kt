/*
 * Compares a text's length with MAX_MESSAGE_LENGTH and returns a localized error only when the
 * text is longer.
 */
package ch.beekeeper.features.chat.ui.chat.validator

import ch.beekeeper.features.chat.R
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import javax.inject.Inject

/** Checks that a message's text is not longer than a chat message may be. */
class MessageLengthValidator @Inject constructor() {

    /** The error to show for [text], or null when its length is fine. */
    fun validateWithMessage(text: String): Localizable? =
        if (text.length > MAX_MESSAGE_LENGTH) {
            // The limit is passed as the string's format argument. Exactly 5000 characters passes
            // and 5001 fails, and length counts UTF-16 units.
            StringResLocalizable(R.string.error_message_too_long, MAX_MESSAGE_LENGTH)
        } else {
            null
        }

    companion object {
        const val MAX_MESSAGE_LENGTH = 5000
    }
}

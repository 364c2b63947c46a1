/*
 * Lists the modes of the chat input bar, each carrying only the data that mode needs.
 */
package ch.beekeeper.features.chat.ui.chat.models

import ch.beekeeper.sdk.ui.utils.localization.Localizable

sealed interface MessageBarState {
    object Hidden : MessageBarState
    object TextOnly : MessageBarState
    object LoadingSpinner : MessageBarState
    data class Disabled(val text: Localizable) : MessageBarState
    data class CustomKeyboard(val inputOptions: InputOptions) : MessageBarState
    data class Recording(val label: Localizable) : MessageBarState
    data class Playback(
        val state: MessageVoiceRecordingState.PlaybackState,
        val label: Localizable,
        val offsetPercentage: Int,
    ) : MessageBarState

    /**
     * Full is open so that FullWithFormatting can extend it, and a check for Full also matches the
     * formatting variant.
     */
    open class Full : MessageBarState
    data class FullWithFormatting(val hyperlinkState: HyperlinkState) : Full()
}

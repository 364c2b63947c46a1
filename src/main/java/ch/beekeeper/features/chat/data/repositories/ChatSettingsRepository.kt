package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.sdk.core.preferences.UserPreferences
import javax.inject.Inject

/**
 * The user's chat settings, kept with the user's preferences.
 */
class ChatSettingsRepository @Inject constructor(
    private val userPreferences: UserPreferences,
) {

    var isRtfComposerVisible: Boolean
        get() = userPreferences.isChatRtfComposerVisible
        set(value) {
            userPreferences.isChatRtfComposerVisible = value
        }
}

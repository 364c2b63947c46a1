/*
 * Turns the shared profile picker into the add-member picker for a group chat. The parent class
 * does the listing, and a tap ends the screen with a result.
 */
package ch.beekeeper.features.chat.ui.chatdetails.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberActivity
import ch.beekeeper.features.chat.ui.creation.viewmodels.ProfilePickerViewModel
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper
import javax.inject.Inject

/** The user to add to a group chat; the one picked goes back to the chat's details. */
class AddChatMemberViewModel @Inject constructor(
    application: Application,
    userPreferences: UserPreferences,
    profileRepository: ProfileRepository,
) : ProfilePickerViewModel(application, userPreferences, profileRepository, ProfileListItemsMapper()) {

    /**
     * No member is added here. The picked user id is only handed back through
     * AddChatMemberActivity.resultIntent, and the adding is left to whoever receives the result.
     */
    override fun onProfileClicked(userId: String) {
        emitEvent(BaseActivityEvent.FinishWithResult(AddChatMemberActivity.resultIntent(userId)))
    }
}

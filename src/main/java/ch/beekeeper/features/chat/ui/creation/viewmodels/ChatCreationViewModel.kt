/*
 * Turns a pick on the profile picker into a finished result. A tapped profile becomes a one-on-one
 * ChatId, and an id returned from group chat creation becomes a group ChatId. Both are sent out as
 * a finish-with-result event. The entry to group creation is shown only when the feature check
 * allows it.
 */
package ch.beekeeper.features.chat.ui.creation.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity
import ch.beekeeper.features.chat.ui.creation.events.ChatCreationEvent
import ch.beekeeper.features.chat.ui.creation.viewstate.PartialProfilePickerViewState
import ch.beekeeper.features.chat.usecases.featureFlags.CanCreateGroupChatUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper
import javax.inject.Inject

/**
 * A new chat: the user picked gives a one-on-one chat; where the tenant allows it, a group chat
 * can be created instead. The chat goes back to the caller.
 */
class ChatCreationViewModel @Inject constructor(
    application: Application,
    userPreferences: UserPreferences,
    profileRepository: ProfileRepository,
    canCreateGroupChatUseCase: CanCreateGroupChatUseCase,
    profileListItemsMapper: ProfileListItemsMapper,
) : ProfilePickerViewModel(application, userPreferences, profileRepository, profileListItemsMapper) {

    /**
     * The feature check runs once, at construction, so the entry keeps that answer for the life of
     * this view model.
     */
    init {
        updatePartialViewState(PartialProfilePickerViewState.NewGroupChatVisible(canCreateGroupChatUseCase()))
    }

    /**
     * A tap finishes at once; nothing is kept as a selection first.
     */
    override fun onProfileClicked(userId: String) = finishWith(ChatId.UserChatId(userId))

    /**
     * Only asks the screen to open group creation; the id comes back later through
     * onGroupChatCreated.
     */
    fun onNewGroupChatClicked() {
        emitEvent(ChatCreationEvent.OpenGroupChatCreation)
    }

    /**
     * The id from the group screen is passed on unchanged, wrapped as a group chat id.
     */
    fun onGroupChatCreated(groupChatId: String) = finishWith(ChatId.GroupChatId(groupChatId))

    /**
     * Both outcomes end here, so in this class the result intent is built only by
     * ChatCreationActivity.resultIntent.
     */
    private fun finishWith(chatId: ChatId) {
        emitEvent(BaseActivityEvent.FinishWithResult(ChatCreationActivity.resultIntent(chatId)))
    }
}

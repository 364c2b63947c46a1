/*
 * Extends the profile picker so that taps toggle a selection instead of finishing. Each toggle
 * stores the new set and asks the lookup use case for the selected profiles. It then rebuilds the
 * names summary at once from what the lookup holds, and again on the main thread whenever the
 * lookup signals. A picked picture is uploaded and only its medium url is kept. Create sends
 * title, url and selection to CreateGroupChatUseCase and finishes with the new chat id.
 */
package ch.beekeeper.features.chat.ui.groupcreation.viewmodels

import android.app.Application
import android.net.Uri
import ch.beekeeper.features.chat.ui.creation.viewmodels.ProfilePickerViewModel
import ch.beekeeper.features.chat.ui.creation.viewstate.PartialProfilePickerViewState
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationActivity
import ch.beekeeper.features.chat.ui.groupcreation.usecases.CreateGroupChatUseCase
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableNames
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import javax.inject.Inject

/**
 * A new group chat: its members picked from the directory (their names summed up), a title and
 * optionally a picture, uploaded once picked. The new chat's id goes back to the caller.
 */
class GroupChatCreationViewModel @Inject constructor(
    application: Application,
    userPreferences: UserPreferences,
    profileRepository: ProfileRepository,
    private val createGroupChatUseCase: CreateGroupChatUseCase,
    private val fileUploadUseCase: FileUploadUseCase,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    profileListItemsMapper: ProfileListItemsMapper,
    private val schedulerProvider: SchedulerProvider,
) : ProfilePickerViewModel(application, userPreferences, profileRepository, profileListItemsMapper) {

    /**
     * Busy flag bound to both the picture upload and the creation, so create is refused while
     * either runs. It is not part of the view state, whose loading flag tracks only page fetches.
     */
    private val creating = LoadingIndicator()

    init {
        // Every lookup change rebuilds the summary, so it catches up once the requested profiles
        // come in.
        simpleProfileLookupUseCase()
            .observeOn(schedulerProvider.mainThread())
            .subscribeWithExceptionLogging { updateSummary() }
            .ownedBy(destroyer)
    }

    override fun onProfileClicked(userId: String) {
        // Toggles membership: {a} with a tap on b gives {a, b}, and a tap on a then gives {b}.
        val selected = currentViewState.selectedUserIds.let { if (userId in it) it - userId else it + userId }
        updatePartialViewState(PartialProfilePickerViewState.SelectedUserIds(selected))
        // Asks for the whole selection each time, not just the tapped id.
        simpleProfileLookupUseCase.requestProfiles(selected).subscribeWithExceptionLogging().ownedBy(destroyer)
        // Rebuilt right away from the profiles the lookup already has.
        updateSummary()
    }

    private fun updateSummary() {
        val selected = currentViewState.selectedUserIds
        // An empty selection gives a null summary rather than an empty one.
        val summary = selected.takeIf { it.isNotEmpty() }?.map(simpleProfileLookupUseCase::getProfile)?.getLocalizableNames()
        updatePartialViewState(PartialProfilePickerViewState.SelectionSummary(summary))
    }

    /** Uploads the picture picked; it becomes the chat's picture when the upload went through. */
    fun onAvatarPicked(uri: Uri) {
        // The upload holds the creating flag, so create waits for it. When the upload has no
        // medium size, the stored picture becomes null.
        fileUploadUseCase(FileUploadUseCase.Params(uri, FileUsageType.ATTACHMENT_IMAGE))
            .bindLoadingIndicator(creating)
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ upload -> updatePartialViewState(PartialProfilePickerViewState.AvatarUri(upload.medium?.url)) }, ::handleError)
            .ownedBy(destroyer)
    }

    /** Creates the chat with the members picked; nothing happens without members or while busy. */
    fun onCreateClicked(title: String) {
        val userIds = currentViewState.selectedUserIds
        if (userIds.isEmpty() || creating.isLoading) return
        // The stored url string is parsed back into a Uri; this is null when no picture was
        // uploaded.
        val avatar = currentViewState.avatarUri?.let(Uri::parse)
        // The title goes as typed. On success the id becomes GroupChatCreationActivity's result;
        // failures go to handleError.
        createGroupChatUseCase(CreateGroupChatUseCase.Params(title, avatar, userIds))
            .bindLoadingIndicator(creating)
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ id -> emitEvent(BaseActivityEvent.FinishWithResult(GroupChatCreationActivity.resultIntent(id))) }, ::handleError)
            .ownedBy(destroyer)
    }
}

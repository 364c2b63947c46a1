/*
 * Drives the group chat details screen. initialize subscribes once to the stored group chat, its
 * members and the chat's state, and pushes each one as a partial view state that
 * ChatDetailsViewStateReducer folds into ChatDetailsViewState; it then fetches the chat and its
 * members again. A user action either emits a ChatDetailsEvent for the screen or runs a
 * Completable through run, which shows the shared loading indicator and reports failures. Every
 * subscription is owned by destroyer, so all of them end together when it disposes. initialize
 * must come before any other call, because it sets groupChatId.
 */
package ch.beekeeper.features.chat.ui.chatdetails.viewmodels

import android.app.Application
import android.net.Uri
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase
import ch.beekeeper.features.chat.ui.chatdetails.events.ChatDetailsEvent
import ch.beekeeper.features.chat.ui.chatdetails.toMemberItems
import ch.beekeeper.features.chat.ui.chatdetails.usecases.AddChatMemberUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatMemberUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatMembersUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetAndFetchChatStateUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase.Option
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMutingOptionsUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.LeaveChatConfirmationUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.MuteChatUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatMembersUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.RemoveMemberUseCase
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase
import ch.beekeeper.features.chat.ui.chatdetails.viewstate.ChatDetailsViewState
import ch.beekeeper.features.chat.ui.chatdetails.viewstate.ChatDetailsViewStateReducer
import ch.beekeeper.features.chat.ui.chatdetails.viewstate.PartialChatDetailsViewState
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.viewmodels.BaseActivityViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.time.Duration

/**
 * A group chat's details: title, description, picture and members, kept in step with the store
 * and fetched again on opening; muting, archiving, leaving, and managing the members.
 */
class ChatDetailsViewModel @Inject constructor(
    application: Application,
    private val observeGroupChatMembersUseCase: ObserveGroupChatMembersUseCase,
    private val userPreferences: UserPreferences,
    private val observeGroupChatUseCase: ObserveGroupChatUseCase,
    private val fetchGroupChatUseCase: FetchGroupChatUseCase,
    private val getAndFetchChatStateUseCase: GetAndFetchChatStateUseCase,
    private val getMutingOptionsUseCase: GetMutingOptionsUseCase,
    private val muteChatUseCase: MuteChatUseCase,
    private val archiveChatUseCase: ArchiveChatUseCase,
    private val fileUploadUseCase: FileUploadUseCase,
    private val editGroupChatUseCase: EditGroupChatUseCase,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    private val fetchGroupChatMembersUseCase: FetchGroupChatMembersUseCase,
    private val getMemberMenuOptionsUseCase: GetMemberMenuOptionsUseCase,
    private val editGroupChatMemberUseCase: EditGroupChatMemberUseCase,
    private val addChatMemberUseCase: AddChatMemberUseCase,
    private val removeMemberUseCase: RemoveMemberUseCase,
    private val leaveChatConfirmationUseCase: LeaveChatConfirmationUseCase,
    private val removedFromChatUseCase: RemovedFromChatUseCase,
    private val trackChatInfoWindowOpenedUseCase: TrackChatInfoWindowOpenedUseCase,
    private val showProfileUseCase: ShowProfileUseCase,
    private val activeChatMonitor: ActiveChatMonitor,
) : BaseActivityViewModel<ChatDetailsViewState, PartialChatDetailsViewState>(application) {

    // One indicator serves every run call; initialize subscribes to its changes and turns them
    // into Loading partial states.
    private val loadingIndicator = LoadingIndicator()
    // Set once by initialize; any method that reads it or chatId before then throws
    // UninitializedPropertyAccessException.
    private lateinit var groupChatId: String
    // Computed on each read. Chat-level use cases (muting, archiving, state, tracking) take this
    // ChatId, while the group chat use cases take the raw string.
    private val chatId: ChatId
        get() = ChatId.GroupChatId(groupChatId)

    // The screen starts from an empty state until the subscriptions in initialize deliver data.
    override fun initNewViewState() = ChatDetailsViewState()

    override fun getViewStateReducer() = ChatDetailsViewStateReducer

    /** Starts showing the group chat [groupChatId]; later calls do nothing. */
    fun initialize(groupChatId: String) {
        // Only the first call counts: a second call, with the same id or another, returns before
        // it subscribes again or switches chats.
        if (this::groupChatId.isInitialized) return
        this.groupChatId = groupChatId
        // The chat stays marked active until destroyer disposes what activateChat returned.
        destroyer.own(activeChatMonitor.activateChat(chatId))
        loadingIndicator.onChanged.subscribe { updatePartialViewState(PartialChatDetailsViewState.Loading(it)) }.ownedBy(destroyer)
        // Fire and forget: subscribe has no error callback and relies on the use case completing
        // even on failure.
        trackChatInfoWindowOpenedUseCase(TrackChatInfoWindowOpenedUseCase.Params(chatId)).subscribe().ownedBy(destroyer)
        observeGroupChatUseCase(groupChatId)
            .subscribe { updatePartialViewState(PartialChatDetailsViewState.GroupChat(it)) }
            .ownedBy(destroyer)
        // switchMap drops the profile lookup for an older member list as soon as a new list
        // arrives. startWith(Unit) shows the items at once with whatever profiles are already
        // known, and each lookup emission rebuilds them. So if the lookup emits once, one member
        // list yields two Members states.
        observeGroupChatMembersUseCase(groupChatId)
            .switchMap { members ->
                simpleProfileLookupUseCase(members.map { it.userId })
                    .map { Unit }
                    .startWith(Unit)
                    .map { members.toMemberItems(userPreferences.userId, simpleProfileLookupUseCase::getProfile) }
            }
            .subscribe { updatePartialViewState(PartialChatDetailsViewState.Members(it)) }
            .ownedBy(destroyer)
        // The stored state arrives first, then the server's; errors go to handleError.
        getAndFetchChatStateUseCase(chatId)
            .subscribe({ updatePartialViewState(PartialChatDetailsViewState.State(it)) }, ::handleError)
            .ownedBy(destroyer)
        // Closes the screen when the user is removed from this chat; hideWindow is called on the
        // main thread.
        removedFromChatUseCase(RemovedFromChatUseCase.Params(chatId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hideWindow() }
            .ownedBy(destroyer)
        // andThen fetches the members only after the chat refresh completes. If the refresh fails,
        // the members are not fetched and the failure is shown.
        run(fetchGroupChatUseCase(groupChatId).andThen(fetchGroupChatMembersUseCase(groupChatId)))
    }

    fun onMuteClicked() {
        // A muted chat is unmuted directly with a null duration; otherwise the user first picks a
        // duration from the options.
        if (currentViewState.isMuted) {
            mute(null)
        } else {
            emitEvent(ChatDetailsEvent.ShowMutingOptions(getMutingOptionsUseCase()))
        }
    }

    // Called with a duration picked from the options that onMuteClicked emitted.
    fun onMutingOptionSelected(mutedFor: Duration) = mute(mutedFor)

    private fun mute(mutedFor: Duration?) {
        // refreshState runs after a success and after a failure alike, so either way the shown
        // state is brought back to what the store and the server hold.
        run(muteChatUseCase(MuteChatUseCase.Params(chatId, mutedFor)), onDone = ::refreshState)
    }

    fun onArchiveClicked() {
        // Toggles from the state shown now: an archived chat is unarchived, and any other chat is
        // archived.
        run(archiveChatUseCase(ArchiveChatUseCase.Params(chatId, archive = !currentViewState.isArchived)), onDone = ::refreshState)
    }

    /** The state as stored, then as the server has it, after a change went through or failed. */
    private fun refreshState() {
        // Each call adds a subscription beside the one from initialize. Both feed the same State
        // partial, and each one ends after the server value arrives.
        getAndFetchChatStateUseCase(chatId)
            .subscribe({ updatePartialViewState(PartialChatDetailsViewState.State(it)) }, ::handleError)
            .ownedBy(destroyer)
    }

    fun onEditDescriptionClicked() {
        // The description is null until the group chat has loaded.
        emitEvent(ChatDetailsEvent.OpenDescriptionEditor(groupChatId, currentViewState.groupChat?.description))
    }

    fun onDescriptionEdited(description: String) {
        // Unlike the title, the description is sent as given, blank or not.
        run(editGroupChatUseCase(EditGroupChatUseCase.Params(groupChatId, description = description)))
    }

    fun onTitleEdited(title: String) {
        // Blank titles are dropped without feedback; others are trimmed, so "  Team " becomes
        // "Team".
        if (title.isNotBlank()) run(editGroupChatUseCase(EditGroupChatUseCase.Params(groupChatId, title = title.trim())))
    }

    fun onAvatarClicked() {
        // No event is sent unless the loaded chat allows it; before loading, groupChat is null and
        // nothing happens.
        if (currentViewState.groupChat?.canUpdateAvatar == true) emitEvent(ChatDetailsEvent.PickAvatar)
    }

    /** Uploads the picture picked, then makes it the group chat's picture. */
    fun onAvatarPicked(uri: Uri) {
        // The upload must finish before the edit starts, and the whole chain runs under the
        // loading indicator.
        run(
            fileUploadUseCase(FileUploadUseCase.Params(uri, FileUsageType.ATTACHMENT_IMAGE))
                .flatMapCompletable { upload ->
                    val url = upload.medium?.url ?: return@flatMapCompletable Completable.error(IllegalStateException("No picture uploaded"))
                    editGroupChatUseCase(EditGroupChatUseCase.Params(groupChatId, avatar = Uri.parse(url)))
                },
        )
    }

    fun onAddMemberClicked() {
        emitEvent(ChatDetailsEvent.OpenAddMember(groupChatId))
    }

    fun onMemberPicked(userId: String) {
        run(addChatMemberUseCase(AddChatMemberUseCase.Params(groupChatId, userId)))
    }

    fun onMemberClicked(userId: String) {
        // A tap on a user who is not in the current member list is ignored.
        val member = currentViewState.members.firstOrNull { it.userId == userId } ?: return
        val options = getMemberMenuOptionsUseCase(
            GetMemberMenuOptionsUseCase.Params(member.role, member.isCurrentUser, currentViewState.isCurrentUserAdmin),
        )
        // No options does nothing, SHOW_PROFILE alone opens the profile at once, and anything else
        // shows a menu of the options.
        when {
            options.isEmpty() -> Unit
            options == listOf(Option.SHOW_PROFILE) -> showProfile(userId)
            else -> emitEvent(ChatDetailsEvent.ShowMemberOptions(userId, options))
        }
    }

    fun onMemberOptionSelected(userId: String, option: Option) {
        when (option) {
            Option.SHOW_PROFILE -> showProfile(userId)
            Option.MAKE_ADMIN -> editRole(userId, GroupChatMember.Role.ADMIN)
            Option.REMOVE_ADMIN -> editRole(userId, GroupChatMember.Role.MEMBER)
            // Removing someone else passes their id, so RemoveMemberUseCase does not fall back to
            // the current user.
            Option.REMOVE_MEMBER -> run(removeMemberUseCase(RemoveMemberUseCase.Params(groupChatId, userId)))
        }
    }

    private fun editRole(userId: String, role: GroupChatMember.Role) {
        run(editGroupChatMemberUseCase(EditGroupChatMemberUseCase.Params(groupChatId, userId, role)))
    }

    private fun showProfile(userId: String) {
        // The use case yields an event, which is emitted to the screen on the main thread; errors
        // go to handleError.
        showProfileUseCase(ShowProfileUseCase.Params(userId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::emitEvent, ::handleError)
            .ownedBy(destroyer)
    }

    fun onLeaveClicked() {
        // The last-admin warning needs three things: exactly one admin, that admin being the
        // current user, and at least one other member. With me as the only admin plus one member
        // it is true; with me alone it is false; with two admins it is false.
        val admins = currentViewState.members.filter { it.role == GroupChatMember.Role.ADMIN }
        val isLastAdmin = admins.singleOrNull()?.isCurrentUser == true && currentViewState.members.size > 1
        // The title is empty while the chat has not loaded.
        val title = currentViewState.groupChat?.title.orEmpty()
        emitEvent(ChatDetailsEvent.ShowLeaveConfirmation(leaveChatConfirmationUseCase(LeaveChatConfirmationUseCase.Params(title, isLastAdmin))))
    }

    /** Leaves the group chat; the window closes once that went through. */
    fun onLeaveConfirmed() {
        // The window closes only on success; after a failure the error is shown and the screen
        // stays open.
        run(removeMemberUseCase(RemoveMemberUseCase.Params(groupChatId)).doOnComplete { hideWindow() })
    }

    /** Runs [action] with the loading indicator on and shows a failure; [onDone] runs after either. */
    private fun run(action: Completable, onDone: () -> Unit = {}) {
        // doFinally comes after observeOn, so onDone runs on the main thread after a success or an
        // error; it also runs if destroyer disposes the work first. A success needs no handler of
        // its own.
        action
            .bindLoadingIndicator(loadingIndicator)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(onDone)
            .subscribe({}, ::handleError)
            .ownedBy(destroyer)
    }
}

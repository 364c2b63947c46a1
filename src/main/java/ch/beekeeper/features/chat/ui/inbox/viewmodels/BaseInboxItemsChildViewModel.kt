/*
 * Builds the inbox list state for a child screen by merging stored inbox items, looked-up profiles
 * and group chats, the set of chats with failed messages, and a selection kept only in memory.
 * Each of these sources calls one rebuild method. That method reads the latest cached inbox list
 * and maps every item to a display model on a dedicated single-thread scheduler. New inbox items
 * also start lookups for their profiles and group chats, and when those lookups emit, the list is
 * rebuilt again. Subclasses pick the regular or archived inbox through an abstract flag.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.features.chat.data.getGroupChatIds
import ch.beekeeper.features.chat.data.getUserIds
import ch.beekeeper.features.chat.data.models.GroupChat
import ch.beekeeper.features.chat.ui.inbox.models.InboxItem
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase
import ch.beekeeper.features.chat.ui.inbox.viewstate.InboxItemsViewState
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.extensions.emptySubscribe
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.extensions.toObservableWithValue
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableShortName
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.ChildViewModel
import io.reactivex.Completable
import io.reactivex.Scheduler

abstract class BaseInboxItemsChildViewModel(
    application: Application,
    observeInboxItemsUseCase: ObserveInboxItemsUseCase,
    schedulerProvider: SchedulerProvider,
    private val simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    private val groupChatLookupUseCase: GroupChatLookupUseCase,
    private val getChatsWithFailedMessagesUseCase: GetChatsWithFailedMessagesUseCase,
    private val preferences: UserPreferences,
) : ChildViewModel<InboxItemsViewState, BaseActivityEvent>(application) {

    /**
     * Rebuilds can be started from several subscriptions at once, so running them on one thread
     * makes them execute one at a time, in submission order.
     */
    private val singleThreadScheduler: Scheduler by lazy {
        schedulerProvider.createSingleThreadScheduler(thisRef = this)
    }

    private var chatsWithFailedMessages = emptySet<ChatId>()
    /**
     * The rebuild reads this observable's value; before the first emission that value is null and
     * is treated as an empty list.
     */
    private val inboxItems = observeInboxItemsUseCase(
        params = ObserveInboxItemsUseCase.Params(isArchive)
    ).toObservableWithValue()

    private val currentUserId: String
        get() = preferences.userId

    protected abstract val isArchive: Boolean

    /**
     * A chat id in this set means the chat is selected; it is never persisted and is lost with the
     * view model.
     */
    private val selectedChatIds = mutableSetOf<ChatId>()

    /**
     * All subscriptions start at construction and are owned by the destroyer, so they are disposed
     * together.
     */
    init {
        initDataObserver()
    }

    private fun initDataObserver() {
        inboxItems.subscribe { onInboxItemsChanged(it) }
            .ownedBy(destroyer)

        getChatsWithFailedMessagesUseCase()
            .subscribe(::onChatsWithFailedMessagesChanged)
            .ownedBy(destroyer)

        groupChatLookupUseCase()
            .subscribeWithExceptionLogging { updateInboxItemsInViewState() }
            .ownedBy(destroyer)

        simpleProfileLookupUseCase()
            .subscribeWithExceptionLogging { updateInboxItemsInViewState() }
            .ownedBy(destroyer)
    }

    /**
     * Lookups are requested before the rebuild, so this first rebuild may use fallback titles; the
     * lookup observables then trigger another rebuild once data arrives.
     */
    private fun onInboxItemsChanged(newInboxItems: List<InboxItemRealmModel>) {
        requestMissingProfiles(newInboxItems.getUserIds())
        requestMissingGroupChats(newInboxItems.getGroupChatIds())
        updateInboxItemsInViewState()
    }

    private fun requestMissingProfiles(userIds: Set<String>) {
        simpleProfileLookupUseCase.requestProfiles(userIds)
            .subscribeWithExceptionLogging()
            .ownedBy(destroyer)
    }

    private fun requestMissingGroupChats(groupChatIds: Set<String>) {
        groupChatLookupUseCase.requestGroupChats(groupChatIds)
            .subscribeWithExceptionLogging()
            .ownedBy(destroyer)
    }

    private fun onChatsWithFailedMessagesChanged(chats: Set<ChatId>) {
        chatsWithFailedMessages = chats
        updateInboxItemsInViewState()
    }

    /**
     * A new Completable is queued on every call, and the state is built from the inbox list
     * current when the action runs, not when it was queued.
     */
    private fun updateInboxItemsInViewState() {
        Completable
            .fromAction {
                setViewState(
                    InboxItemsViewState(
                        items = transformModels(inboxItems = inboxItems.value ?: emptyList())
                    )
                )
            }
            .subscribeOn(singleThreadScheduler)
            .emptySubscribe()
            .ownedBy(destroyer)
    }

    /**
     * Title and avatar come from the chat's own user or group, while the sender name comes from
     * messageSenderUserId. For example, a group item whose last message came from another user has
     * a null userId, so it gets a group title and that sender's short name.
     */
    private fun transformModels(inboxItems: List<InboxItemRealmModel>): List<InboxItem> = inboxItems.map { item ->
        val profile = item.userId?.let { simpleProfileLookupUseCase.getProfile(userId = it) }
        val groupChat = item.groupChatId?.let { groupChatLookupUseCase.getGroupChat(it) }

        item.toInboxItem(
            currentUserId = currentUserId,
            title = getTitle(profile = profile, groupChat = groupChat),
            avatar = getAvatar(profile = profile, groupChat = groupChat),
            senderName = getSenderName(profile = item.messageSenderUserId?.let(simpleProfileLookupUseCase::getProfile)),
            isSelected = selectedChatIds.contains(item.chatId),
            hasFailedMessage = chatsWithFailedMessages.contains(item.chatId),
            hasSuspendedProfile = profile?.isSuspended ?: false,
            hasDeletedProfile = profile?.isDeleted ?: false,
            profileLookup = simpleProfileLookupUseCase::getProfile,
        )
    }

    /**
     * A group chat title takes precedence over a profile name; "-" is shown when neither lookup
     * has a result yet.
     */
    private fun getTitle(profile: SimpleProfileRealmModel?, groupChat: GroupChat?) = when {
        groupChat != null -> groupChat.title.toLocalizable()
        profile != null -> profile.getLocalizableName()
        else -> "-".toLocalizable()
    }

    // Deleted profiles fall back to no avatar
    private fun getAvatar(profile: SimpleProfileRealmModel?, groupChat: GroupChat?) = groupChat?.avatarUrl
        ?: profile?.takeIf { !it.isDeleted }?.avatarUrl

    /**
     * The profile may be null when the item has no sender or the lookup has not returned.
     */
    private fun getSenderName(profile: SimpleProfileRealmModel?): Localizable = getLocalizableShortName(profile)

    /**
     * Calling this twice with the same id restores the original selection, and each call rebuilds
     * the whole list.
     */
    fun toggleSelection(chatId: ChatId) {
        if (chatId in selectedChatIds) {
            selectedChatIds.remove(chatId)
        } else {
            selectedChatIds.add(chatId)
        }

        updateInboxItemsInViewState()
    }

    fun clearSelection() {
        selectedChatIds.clear()
        updateInboxItemsInViewState()
    }

    /**
     * Later rebuilds construct the state without isLoading, so they take that field's default.
     */
    override fun initNewViewState(): InboxItemsViewState {
        return InboxItemsViewState(items = emptyList(), isLoading = true)
    }

    /**
     * Called when the screen starts.
     */
    fun onStart() {
        groupChatLookupUseCase.reset()
    }

    /**
     * The child destroy hook delegates to onCleared.
     */
    override fun destroy() {
        onCleared()
    }
}

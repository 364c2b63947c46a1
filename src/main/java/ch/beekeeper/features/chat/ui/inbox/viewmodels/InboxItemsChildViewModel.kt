/*
 * Supplies the inbox's list rows by running BaseInboxItemsChildViewModel with isArchive false and
 * passing all seven dependencies through unchanged. Its nested Provider wraps a
 * javax.inject.Provider of this class in a ChildViewModelProvider, which is the type
 * InboxViewModel receives. The parent view model therefore gets a means to obtain the child rather
 * than a built child.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase
import ch.beekeeper.sdk.ui.viewmodels.ChildViewModelProvider
import javax.inject.Inject

/** The rows of the inbox: the chats that are not archived. */
class InboxItemsChildViewModel @Inject constructor(
    application: Application,
    observeInboxItemsUseCase: ObserveInboxItemsUseCase,
    schedulerProvider: SchedulerProvider,
    simpleProfileLookupUseCase: SimpleProfileLookupUseCase,
    groupChatLookupUseCase: GroupChatLookupUseCase,
    getChatsWithFailedMessagesUseCase: GetChatsWithFailedMessagesUseCase,
    userPreferences: UserPreferences,
) : BaseInboxItemsChildViewModel(
    application,
    observeInboxItemsUseCase,
    schedulerProvider,
    simpleProfileLookupUseCase,
    groupChatLookupUseCase,
    getChatsWithFailedMessagesUseCase,
    userPreferences,
) {

    // A getter, because the base class reads it while it is being constructed.
    override val isArchive: Boolean
        get() = false

    /**
     * Names the javax provider by its full name because this nested class is itself called
     * Provider.
     */
    class Provider @Inject constructor(
        provider: javax.inject.Provider<InboxItemsChildViewModel>,
    ) : ChildViewModelProvider<InboxItemsChildViewModel>(provider)
}

/*
 * Specializes BaseInboxViewModel for the inbox list. It uses InboxItemsChildViewModel rows,
 * fetches with FetchInboxUseCase and forwards every other dependency to the base class unchanged.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Maybe
import javax.inject.Inject

/** The inbox: its chats can be archived. */
class InboxViewModel @Inject constructor(
    application: Application,
    childViewModelProvider: InboxItemsChildViewModel.Provider,
    updateInboxIfNeededUseCase: UpdateInboxIfNeededUseCase,
    fetchInboxUseCase: FetchInboxUseCase,
    archiveUseCase: ArchiveUseCase,
    markChatAsReadUseCase: MarkChatAsReadUseCase,
    muteUseCase: MuteUseCase,
    schedulerProvider: SchedulerProvider,
    featureFlags: FeatureFlags,
) : BaseInboxViewModel<InboxItemsChildViewModel>(
    application,
    childViewModelProvider,
    updateInboxIfNeededUseCase,
    fetchInboxUseCase,
    archiveUseCase,
    markChatAsReadUseCase,
    muteUseCase,
    schedulerProvider,
    featureFlags,
) {

    /**
     * Asks for an update of the non-archived chats only. The Maybe may complete without a value,
     * and it is returned to the caller as it is.
     */
    override fun shouldUpdate(): Maybe<Unit> =
        updateInboxIfNeededUseCase(UpdateInboxIfNeededUseCase.Params(archive = false))

    /**
     * Fixed at true, independent of any state or flag.
     */
    override fun canArchive(): Boolean = true
}

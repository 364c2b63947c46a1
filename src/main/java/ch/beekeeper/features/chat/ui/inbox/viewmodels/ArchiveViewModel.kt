/*
 * Adapts BaseInboxViewModel to the archive. It pages with FetchArchiveUseCase, builds rows through
 * ArchiveItemsChildViewModel, checks for updates with archive set to true, and allows unarchiving.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import android.app.Application
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Maybe
import javax.inject.Inject

/** The archive: its chats can be unarchived. */
class ArchiveViewModel @Inject constructor(
    application: Application,
    childViewModelProvider: ArchiveItemsChildViewModel.Provider,
    updateInboxIfNeededUseCase: UpdateInboxIfNeededUseCase,
    fetchArchiveUseCase: FetchArchiveUseCase,
    archiveUseCase: ArchiveUseCase,
    markChatAsReadUseCase: MarkChatAsReadUseCase,
    muteUseCase: MuteUseCase,
    schedulerProvider: SchedulerProvider,
    featureFlags: FeatureFlags,
) : BaseInboxViewModel<ArchiveItemsChildViewModel>(
    application,
    childViewModelProvider,
    updateInboxIfNeededUseCase,
    fetchArchiveUseCase,
    archiveUseCase,
    markChatAsReadUseCase,
    muteUseCase,
    schedulerProvider,
    featureFlags,
) {

    /**
     * Runs the update check for the archived list only, through the use case held by the base
     * class.
     */
    override fun shouldUpdate(): Maybe<Unit> =
        updateInboxIfNeededUseCase(UpdateInboxIfNeededUseCase.Params(archive = true))

    /**
     * Always true, so the archive allows unarchiving.
     */
    override fun canUnarchive(): Boolean = true
}

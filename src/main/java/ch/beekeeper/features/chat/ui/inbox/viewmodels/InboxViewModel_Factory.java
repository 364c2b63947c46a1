/*
 * Builds InboxViewModel instances for Dagger from nine providers, one per constructor parameter.
 * The constructor and create only store the providers. get resolves every provider once, in
 * parameter order, and hands the values to newInstance, which calls the InboxViewModel
 * constructor. newInstance also serves callers that already hold the nine values.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InboxViewModel_Factory implements Factory<InboxViewModel> {
  // Each field is read only in get, so dependencies are resolved for each view model built and not
  // when this factory is made.
  private final Provider<Application> applicationProvider;

  // Its value is an InboxItemsChildViewModel.Provider, the nested type of that name, wrapped in a
  // javax.inject.Provider.
  private final Provider<InboxItemsChildViewModel.Provider> childViewModelProvider;

  private final Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider;

  // Where ArchiveViewModel_Factory holds a FetchArchiveUseCase and an
  // ArchiveItemsChildViewModel.Provider, this factory holds FetchInboxUseCase and the inbox child
  // provider. The other seven dependencies have the same types.
  private final Provider<FetchInboxUseCase> fetchInboxUseCaseProvider;

  private final Provider<ArchiveUseCase> archiveUseCaseProvider;

  private final Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider;

  private final Provider<MuteUseCase> muteUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  // Stores the providers as given, without null checks, so a missing one shows up only at the
  // first get.
  public InboxViewModel_Factory(Provider<Application> applicationProvider,
      Provider<InboxItemsChildViewModel.Provider> childViewModelProvider,
      Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider,
      Provider<FetchInboxUseCase> fetchInboxUseCaseProvider,
      Provider<ArchiveUseCase> archiveUseCaseProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<MuteUseCase> muteUseCaseProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.applicationProvider = applicationProvider;
    this.childViewModelProvider = childViewModelProvider;
    this.updateInboxIfNeededUseCaseProvider = updateInboxIfNeededUseCaseProvider;
    this.fetchInboxUseCaseProvider = fetchInboxUseCaseProvider;
    this.archiveUseCaseProvider = archiveUseCaseProvider;
    this.markChatAsReadUseCaseProvider = markChatAsReadUseCaseProvider;
    this.muteUseCaseProvider = muteUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public InboxViewModel get() {
    // Calls the providers from application to feature flags; if one throws, the view model is not
    // created.
    return newInstance(applicationProvider.get(), childViewModelProvider.get(), updateInboxIfNeededUseCaseProvider.get(), fetchInboxUseCaseProvider.get(), archiveUseCaseProvider.get(), markChatAsReadUseCaseProvider.get(), muteUseCaseProvider.get(), schedulerProvider.get(), featureFlagsProvider.get());
  }

  // Static counterpart of the constructor, with the same nine providers in the same order.
  public static InboxViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<InboxItemsChildViewModel.Provider> childViewModelProvider,
      Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider,
      Provider<FetchInboxUseCase> fetchInboxUseCaseProvider,
      Provider<ArchiveUseCase> archiveUseCaseProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<MuteUseCase> muteUseCaseProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new InboxViewModel_Factory(applicationProvider, childViewModelProvider, updateInboxIfNeededUseCaseProvider, fetchInboxUseCaseProvider, archiveUseCaseProvider, markChatAsReadUseCaseProvider, muteUseCaseProvider, schedulerProvider, featureFlagsProvider);
  }

  // Every parameter has a distinct type, so misordered arguments fail type checking.
  public static InboxViewModel newInstance(Application application,
      InboxItemsChildViewModel.Provider childViewModelProvider,
      UpdateInboxIfNeededUseCase updateInboxIfNeededUseCase, FetchInboxUseCase fetchInboxUseCase,
      ArchiveUseCase archiveUseCase, MarkChatAsReadUseCase markChatAsReadUseCase,
      MuteUseCase muteUseCase, SchedulerProvider schedulerProvider, FeatureFlags featureFlags) {
    return new InboxViewModel(application, childViewModelProvider, updateInboxIfNeededUseCase, fetchInboxUseCase, archiveUseCase, markChatAsReadUseCase, muteUseCase, schedulerProvider, featureFlags);
  }
}

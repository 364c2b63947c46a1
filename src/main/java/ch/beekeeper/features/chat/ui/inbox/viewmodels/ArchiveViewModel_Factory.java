/*
 * Builds ArchiveViewModel instances for Dagger from nine javax.inject providers, one for each
 * constructor parameter. The constructor and create only store the providers, and nothing is
 * resolved until get runs. get asks every provider for a value, in the constructor's parameter
 * order, and passes the values to newInstance. newInstance calls the ArchiveViewModel constructor
 * directly, and it can also be called with values that are already at hand, skipping the providers
 * entirely.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase;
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
public final class ArchiveViewModel_Factory implements Factory<ArchiveViewModel> {
  // Each provider field is read only inside get, so a dependency is asked for once per
  // ArchiveViewModel built and never when this factory is made.
  private final Provider<Application> applicationProvider;

  // Its value is an ArchiveItemsChildViewModel.Provider, a nested type that only shares its simple
  // name with javax.inject.Provider, wrapped here in a javax.inject.Provider.
  private final Provider<ArchiveItemsChildViewModel.Provider> childViewModelProvider;

  private final Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider;

  private final Provider<FetchArchiveUseCase> fetchArchiveUseCaseProvider;

  private final Provider<ArchiveUseCase> archiveUseCaseProvider;

  private final Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider;

  private final Provider<MuteUseCase> muteUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  // Stores the providers exactly as given and does not check them for null, so a missing provider
  // fails only when get first calls it.
  public ArchiveViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ArchiveItemsChildViewModel.Provider> childViewModelProvider,
      Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider,
      Provider<FetchArchiveUseCase> fetchArchiveUseCaseProvider,
      Provider<ArchiveUseCase> archiveUseCaseProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<MuteUseCase> muteUseCaseProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.applicationProvider = applicationProvider;
    this.childViewModelProvider = childViewModelProvider;
    this.updateInboxIfNeededUseCaseProvider = updateInboxIfNeededUseCaseProvider;
    this.fetchArchiveUseCaseProvider = fetchArchiveUseCaseProvider;
    this.archiveUseCaseProvider = archiveUseCaseProvider;
    this.markChatAsReadUseCaseProvider = markChatAsReadUseCaseProvider;
    this.muteUseCaseProvider = muteUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public ArchiveViewModel get() {
    // Resolution follows the parameter list, from application to feature flags, and an exception
    // from any provider stops the build before the view model exists.
    return newInstance(applicationProvider.get(), childViewModelProvider.get(), updateInboxIfNeededUseCaseProvider.get(), fetchArchiveUseCaseProvider.get(), archiveUseCaseProvider.get(), markChatAsReadUseCaseProvider.get(), muteUseCaseProvider.get(), schedulerProvider.get(), featureFlagsProvider.get());
  }

  // Static counterpart of the constructor, taking the same nine providers in the same order.
  public static ArchiveViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ArchiveItemsChildViewModel.Provider> childViewModelProvider,
      Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider,
      Provider<FetchArchiveUseCase> fetchArchiveUseCaseProvider,
      Provider<ArchiveUseCase> archiveUseCaseProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<MuteUseCase> muteUseCaseProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new ArchiveViewModel_Factory(applicationProvider, childViewModelProvider, updateInboxIfNeededUseCaseProvider, fetchArchiveUseCaseProvider, archiveUseCaseProvider, markChatAsReadUseCaseProvider, muteUseCaseProvider, schedulerProvider, featureFlagsProvider);
  }

  // Takes already resolved values. All nine parameter types differ, so an argument in the wrong
  // place fails type checking.
  public static ArchiveViewModel newInstance(Application application,
      ArchiveItemsChildViewModel.Provider childViewModelProvider,
      UpdateInboxIfNeededUseCase updateInboxIfNeededUseCase,
      FetchArchiveUseCase fetchArchiveUseCase, ArchiveUseCase archiveUseCase,
      MarkChatAsReadUseCase markChatAsReadUseCase, MuteUseCase muteUseCase,
      SchedulerProvider schedulerProvider, FeatureFlags featureFlags) {
    return new ArchiveViewModel(application, childViewModelProvider, updateInboxIfNeededUseCase, fetchArchiveUseCase, archiveUseCase, markChatAsReadUseCase, muteUseCase, schedulerProvider, featureFlags);
  }
}

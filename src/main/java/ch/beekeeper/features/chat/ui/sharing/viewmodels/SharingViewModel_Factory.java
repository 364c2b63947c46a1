/*
 * A Dagger factory for SharingViewModel with one provider per constructor dependency. get reads
 * all five providers and passes their values to newInstance. create only wraps the providers, and
 * newInstance calls the constructor directly. The order is always: application, child view model
 * provider, fetch use case, update-if-needed use case, scheduler provider.
 */
package ch.beekeeper.features.chat.ui.sharing.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked, raw type and Kotlin internal warnings across the class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SharingViewModel_Factory implements Factory<SharingViewModel> {
  // The application is also held behind a provider, so it is read at each get.
  private final Provider<Application> applicationProvider;

  // This wraps InboxItemsChildViewModel.Provider, a type of its own that only shares its simple
  // name with javax.inject.Provider; get on this field returns that object, not a child view
  // model.
  private final Provider<InboxItemsChildViewModel.Provider> inboxItemsChildViewModelProvider;

  private final Provider<FetchInboxUseCase> fetchInboxUseCaseProvider;

  private final Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public SharingViewModel_Factory(Provider<Application> applicationProvider,
      Provider<InboxItemsChildViewModel.Provider> inboxItemsChildViewModelProvider,
      Provider<FetchInboxUseCase> fetchInboxUseCaseProvider,
      Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.inboxItemsChildViewModelProvider = inboxItemsChildViewModelProvider;
    this.fetchInboxUseCaseProvider = fetchInboxUseCaseProvider;
    this.updateInboxIfNeededUseCaseProvider = updateInboxIfNeededUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SharingViewModel get() {
    // Every call builds a new view model; nothing is cached in the factory.
    return newInstance(applicationProvider.get(), inboxItemsChildViewModelProvider.get(), fetchInboxUseCaseProvider.get(), updateInboxIfNeededUseCaseProvider.get(), schedulerProvider.get());
  }

  public static SharingViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<InboxItemsChildViewModel.Provider> inboxItemsChildViewModelProvider,
      Provider<FetchInboxUseCase> fetchInboxUseCaseProvider,
      Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Creating the factory reads no provider, so no dependency is built until get runs.
    return new SharingViewModel_Factory(applicationProvider, inboxItemsChildViewModelProvider, fetchInboxUseCaseProvider, updateInboxIfNeededUseCaseProvider, schedulerProvider);
  }

  public static SharingViewModel newInstance(Application application,
      InboxItemsChildViewModel.Provider inboxItemsChildViewModelProvider,
      FetchInboxUseCase fetchInboxUseCase, UpdateInboxIfNeededUseCase updateInboxIfNeededUseCase,
      SchedulerProvider schedulerProvider) {
    return new SharingViewModel(application, inboxItemsChildViewModelProvider, fetchInboxUseCase, updateInboxIfNeededUseCase, schedulerProvider);
  }
}

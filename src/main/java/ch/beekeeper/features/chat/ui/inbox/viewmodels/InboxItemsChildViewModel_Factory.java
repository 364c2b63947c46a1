/*
 * Builds InboxItemsChildViewModel for Dagger from seven providers, one per constructor parameter.
 * The constructor and create only keep the providers. get resolves each of them once, in parameter
 * order, and passes the values to newInstance. newInstance calls the InboxItemsChildViewModel
 * constructor directly and also serves callers that already hold the values.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase;
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InboxItemsChildViewModel_Factory implements Factory<InboxItemsChildViewModel> {
  // Read only inside get, so no dependency is resolved until a view model is requested.
  private final Provider<Application> applicationProvider;

  private final Provider<ObserveInboxItemsUseCase> observeInboxItemsUseCaseProvider;

  // Lacks the usual suffix because the dependency type already ends in Provider; it is still a
  // javax.inject.Provider of SchedulerProvider.
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  private final Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider;

  private final Provider<GetChatsWithFailedMessagesUseCase> getChatsWithFailedMessagesUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  // Stores the providers as given, without null checks, so a missing provider fails only on the
  // first get.
  public InboxItemsChildViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ObserveInboxItemsUseCase> observeInboxItemsUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider,
      Provider<GetChatsWithFailedMessagesUseCase> getChatsWithFailedMessagesUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.observeInboxItemsUseCaseProvider = observeInboxItemsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
    this.groupChatLookupUseCaseProvider = groupChatLookupUseCaseProvider;
    this.getChatsWithFailedMessagesUseCaseProvider = getChatsWithFailedMessagesUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public InboxItemsChildViewModel get() {
    // Every call yields a new InboxItemsChildViewModel, since newInstance always invokes the
    // constructor. An exception from any provider stops the build before the view model exists.
    return newInstance(applicationProvider.get(), observeInboxItemsUseCaseProvider.get(), schedulerProvider.get(), simpleProfileLookupUseCaseProvider.get(), groupChatLookupUseCaseProvider.get(), getChatsWithFailedMessagesUseCaseProvider.get(), userPreferencesProvider.get());
  }

  // Static counterpart of the constructor, taking the same seven providers in the same order.
  public static InboxItemsChildViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ObserveInboxItemsUseCase> observeInboxItemsUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider,
      Provider<GetChatsWithFailedMessagesUseCase> getChatsWithFailedMessagesUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new InboxItemsChildViewModel_Factory(applicationProvider, observeInboxItemsUseCaseProvider, schedulerProvider, simpleProfileLookupUseCaseProvider, groupChatLookupUseCaseProvider, getChatsWithFailedMessagesUseCaseProvider, userPreferencesProvider);
  }

  // All seven parameter types differ, so an argument in the wrong place does not type-check.
  public static InboxItemsChildViewModel newInstance(Application application,
      ObserveInboxItemsUseCase observeInboxItemsUseCase, SchedulerProvider schedulerProvider,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase,
      GroupChatLookupUseCase groupChatLookupUseCase,
      GetChatsWithFailedMessagesUseCase getChatsWithFailedMessagesUseCase,
      UserPreferences userPreferences) {
    return new InboxItemsChildViewModel(application, observeInboxItemsUseCase, schedulerProvider, simpleProfileLookupUseCase, groupChatLookupUseCase, getChatsWithFailedMessagesUseCase, userPreferences);
  }
}

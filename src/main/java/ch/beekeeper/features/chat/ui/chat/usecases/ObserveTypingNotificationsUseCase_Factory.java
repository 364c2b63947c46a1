/*
 * Gives Dagger ObserveTypingNotificationsUseCase instances built from providers of ChatRepository,
 * SimpleProfileLookupUseCase and SchedulerProvider. Each get() resolves the three in that order
 * and calls newInstance, which invokes the use case constructor, so every call returns a fresh
 * object. create and newInstance are static equivalents of the constructor and of the construction
 * step.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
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
public final class ObserveTypingNotificationsUseCase_Factory implements Factory<ObserveTypingNotificationsUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  // Yields SimpleProfileLookupUseCase, imported from the SDK's UI profile use-case package.
  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  // Providers are stored unchecked, so a null one only fails, with a NullPointerException, when
  // get() calls it.
  public ObserveTypingNotificationsUseCase_Factory(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ObserveTypingNotificationsUseCase get() {
    return newInstance(chatRepositoryProvider.get(), simpleProfileLookupUseCaseProvider.get(), schedulerProvider.get());
  }

  public static ObserveTypingNotificationsUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ObserveTypingNotificationsUseCase_Factory(chatRepositoryProvider, simpleProfileLookupUseCaseProvider, schedulerProvider);
  }

  public static ObserveTypingNotificationsUseCase newInstance(ChatRepository chatRepository,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase, SchedulerProvider schedulerProvider) {
    return new ObserveTypingNotificationsUseCase(chatRepository, simpleProfileLookupUseCase, schedulerProvider);
  }
}

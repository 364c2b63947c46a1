/*
 * Builds RefetchOwnMessagesUseCase instances for Dagger from a ChatRepository provider and a
 * SchedulerProvider provider. Each get() asks both, the repository first, and passes the results
 * to the use case constructor via newInstance, returning a new object every time. create and
 * newInstance are static forms for callers holding providers or resolved objects.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RefetchOwnMessagesUseCase_Factory implements Factory<RefetchOwnMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public RefetchOwnMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RefetchOwnMessagesUseCase get() {
    // If chatRepositoryProvider throws, schedulerProvider is never asked and no use case is made.
    return newInstance(chatRepositoryProvider.get(), schedulerProvider.get());
  }

  public static RefetchOwnMessagesUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RefetchOwnMessagesUseCase_Factory(chatRepositoryProvider, schedulerProvider);
  }

  public static RefetchOwnMessagesUseCase newInstance(ChatRepository chatRepository,
      SchedulerProvider schedulerProvider) {
    return new RefetchOwnMessagesUseCase(chatRepository, schedulerProvider);
  }
}

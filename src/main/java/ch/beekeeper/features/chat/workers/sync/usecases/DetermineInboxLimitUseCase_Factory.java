/*
 * Builds DetermineInboxLimitUseCase objects for Dagger from a ChatRepository provider and a Clock
 * provider. create wraps the two providers, get pulls one value from each and passes them to
 * newInstance, and newInstance calls the constructor with plain objects.
 */
package ch.beekeeper.features.chat.workers.sync.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetermineInboxLimitUseCase_Factory implements Factory<DetermineInboxLimitUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public DetermineInboxLimitUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<Clock> clockProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DetermineInboxLimitUseCase get() {
    // Both providers are asked again on each call, so every get returns a new use case; whether
    // the repository and clock inside are shared depends on the providers passed in.
    return newInstance(chatRepositoryProvider.get(), clockProvider.get());
  }

  public static DetermineInboxLimitUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<Clock> clockProvider) {
    return new DetermineInboxLimitUseCase_Factory(chatRepositoryProvider, clockProvider);
  }

  public static DetermineInboxLimitUseCase newInstance(ChatRepository chatRepository,
      Clock clock) {
    return new DetermineInboxLimitUseCase(chatRepository, clock);
  }
}

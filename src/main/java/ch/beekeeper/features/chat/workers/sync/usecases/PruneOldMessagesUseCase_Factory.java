/*
 * Builds PruneOldMessagesUseCase objects for Dagger from providers of ChatRepository,
 * MessageTranslationRepository and Clock. The constructor and create only store the providers. get
 * asks each of them for a value and hands the three values to newInstance, which calls the use
 * case constructor directly and can also be used on its own with plain objects.
 */
package ch.beekeeper.features.chat.workers.sync.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.sdk.core.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PruneOldMessagesUseCase_Factory implements Factory<PruneOldMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<Clock> clockProvider;

  public PruneOldMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<Clock> clockProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public PruneOldMessagesUseCase get() {
    // Arguments go in the constructor's order of chat repository, translation repository and
    // clock; a provider that throws stops the build and no use case is returned.
    return newInstance(chatRepositoryProvider.get(), messageTranslationRepositoryProvider.get(), clockProvider.get());
  }

  public static PruneOldMessagesUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<Clock> clockProvider) {
    return new PruneOldMessagesUseCase_Factory(chatRepositoryProvider, messageTranslationRepositoryProvider, clockProvider);
  }

  public static PruneOldMessagesUseCase newInstance(ChatRepository chatRepository,
      MessageTranslationRepository messageTranslationRepository, Clock clock) {
    return new PruneOldMessagesUseCase(chatRepository, messageTranslationRepository, clock);
  }
}

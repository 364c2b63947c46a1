/*
 * Builds a CheckFailedMessagesUseCase for Dagger. Each get() pulls a ChatRepository from the held
 * provider and passes it to the constructor through newInstance. The static create and newInstance
 * methods serve callers that already hold a provider or a repository.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckFailedMessagesUseCase_Factory implements Factory<CheckFailedMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public CheckFailedMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public CheckFailedMessagesUseCase get() {
    // The provider is resolved on every call, so the repository's own binding decides whether
    // instances are shared.
    return newInstance(chatRepositoryProvider.get());
  }

  public static CheckFailedMessagesUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new CheckFailedMessagesUseCase_Factory(chatRepositoryProvider);
  }

  public static CheckFailedMessagesUseCase newInstance(ChatRepository chatRepository) {
    return new CheckFailedMessagesUseCase(chatRepository);
  }
}

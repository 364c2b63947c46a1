/*
 * Dagger factory for HasUnreadMessagesUseCase. It resolves a ChatRepository provider on each get()
 * and passes the result to the constructor through newInstance.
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
public final class HasUnreadMessagesUseCase_Factory implements Factory<HasUnreadMessagesUseCase> {
  // Kept as a provider, so the repository is obtained only when a use case is built.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public HasUnreadMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public HasUnreadMessagesUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  // Static shortcut that wraps a provider in a new factory.
  public static HasUnreadMessagesUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new HasUnreadMessagesUseCase_Factory(chatRepositoryProvider);
  }

  public static HasUnreadMessagesUseCase newInstance(ChatRepository chatRepository) {
    return new HasUnreadMessagesUseCase(chatRepository);
  }
}

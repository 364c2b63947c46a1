/*
 * Dagger factory for ObserveOutgoingChatMessagesUseCase. get() takes a ChatRepository from the
 * provider on each call and passes it to newInstance, which calls the constructor; create() only
 * wraps the provider.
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
public final class ObserveOutgoingChatMessagesUseCase_Factory implements Factory<ObserveOutgoingChatMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ObserveOutgoingChatMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ObserveOutgoingChatMessagesUseCase get() {
    // Each call returns a new use case; whether they all share one repository depends on how the
    // provider is bound.
    return newInstance(chatRepositoryProvider.get());
  }

  public static ObserveOutgoingChatMessagesUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new ObserveOutgoingChatMessagesUseCase_Factory(chatRepositoryProvider);
  }

  public static ObserveOutgoingChatMessagesUseCase newInstance(ChatRepository chatRepository) {
    return new ObserveOutgoingChatMessagesUseCase(chatRepository);
  }
}

/*
 * Creates GetChatsWithFailedMessagesUseCase for the dependency graph. get resolves the repository
 * provider and builds a new use case on every call. create and the constructor only keep the
 * provider.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetChatsWithFailedMessagesUseCase_Factory implements Factory<GetChatsWithFailedMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public GetChatsWithFailedMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetChatsWithFailedMessagesUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static GetChatsWithFailedMessagesUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new GetChatsWithFailedMessagesUseCase_Factory(chatRepositoryProvider);
  }

  // Builds the use case directly from a repository, without any provider.
  public static GetChatsWithFailedMessagesUseCase newInstance(ChatRepository chatRepository) {
    return new GetChatsWithFailedMessagesUseCase(chatRepository);
  }
}

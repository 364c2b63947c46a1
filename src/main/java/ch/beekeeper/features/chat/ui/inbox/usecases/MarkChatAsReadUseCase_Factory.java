/*
 * Creates MarkChatAsReadUseCase for the dependency graph. get resolves the repository provider and
 * builds a new use case each time; create and the constructor only keep the provider.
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
public final class MarkChatAsReadUseCase_Factory implements Factory<MarkChatAsReadUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public MarkChatAsReadUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public MarkChatAsReadUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static MarkChatAsReadUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new MarkChatAsReadUseCase_Factory(chatRepositoryProvider);
  }

  // Builds the use case directly from a resolved repository.
  public static MarkChatAsReadUseCase newInstance(ChatRepository chatRepository) {
    return new MarkChatAsReadUseCase(chatRepository);
  }
}

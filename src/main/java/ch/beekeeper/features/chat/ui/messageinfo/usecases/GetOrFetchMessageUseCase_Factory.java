/*
 * Builds GetOrFetchMessageUseCase for Dagger from a provider of the chat repository. get asks the
 * provider for the repository each time and wraps it in a new use case through newInstance.
 */
package ch.beekeeper.features.chat.ui.messageinfo.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetOrFetchMessageUseCase_Factory implements Factory<GetOrFetchMessageUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public GetOrFetchMessageUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetOrFetchMessageUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static GetOrFetchMessageUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new GetOrFetchMessageUseCase_Factory(chatRepositoryProvider);
  }

  // Builds the use case directly from a repository the caller already holds, without going through
  // a provider.
  public static GetOrFetchMessageUseCase newInstance(ChatRepository chatRepository) {
    return new GetOrFetchMessageUseCase(chatRepository);
  }
}

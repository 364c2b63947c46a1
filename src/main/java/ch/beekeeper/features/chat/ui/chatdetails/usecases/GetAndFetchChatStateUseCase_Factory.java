/*
 * Lets Dagger create GetAndFetchChatStateUseCase from a provider of the chat repository, making
 * one new instance per get.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetAndFetchChatStateUseCase_Factory implements Factory<GetAndFetchChatStateUseCase> {
  // Resolved only inside get.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public GetAndFetchChatStateUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetAndFetchChatStateUseCase get() {
    // The repository is looked up now; any scoping is decided by the provider, not here.
    return newInstance(chatRepositoryProvider.get());
  }

  public static GetAndFetchChatStateUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new GetAndFetchChatStateUseCase_Factory(chatRepositoryProvider);
  }

  // The only call to the constructor; keep its arguments in step with get.
  public static GetAndFetchChatStateUseCase newInstance(ChatRepository chatRepository) {
    return new GetAndFetchChatStateUseCase(chatRepository);
  }
}

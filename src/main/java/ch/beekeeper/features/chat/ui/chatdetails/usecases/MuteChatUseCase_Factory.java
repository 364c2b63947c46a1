/*
 * Lets Dagger create MuteChatUseCase, handing it a chat repository taken from a provider each time
 * get is called.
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
public final class MuteChatUseCase_Factory implements Factory<MuteChatUseCase> {
  // Unresolved until get.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public MuteChatUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public MuteChatUseCase get() {
    // Each call gives a new use case; whether the repository is shared depends on the provider.
    return newInstance(chatRepositoryProvider.get());
  }

  public static MuteChatUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new MuteChatUseCase_Factory(chatRepositoryProvider);
  }

  // The one place where the constructor is called.
  public static MuteChatUseCase newInstance(ChatRepository chatRepository) {
    return new MuteChatUseCase(chatRepository);
  }
}

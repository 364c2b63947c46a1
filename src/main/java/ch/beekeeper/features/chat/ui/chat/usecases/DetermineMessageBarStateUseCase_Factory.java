/*
 * Dagger factory for DetermineMessageBarStateUseCase, whose only dependency is ChatRepository.
 * get() resolves the provider and passes the repository to the constructor through newInstance.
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
public final class DetermineMessageBarStateUseCase_Factory implements Factory<DetermineMessageBarStateUseCase> {
  // The provider is held rather than resolved at construction, so building the factory never
  // creates the repository.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public DetermineMessageBarStateUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public DetermineMessageBarStateUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static DetermineMessageBarStateUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new DetermineMessageBarStateUseCase_Factory(chatRepositoryProvider);
  }

  // Lets callers that already have a repository build the use case without a provider.
  public static DetermineMessageBarStateUseCase newInstance(ChatRepository chatRepository) {
    return new DetermineMessageBarStateUseCase(chatRepository);
  }
}

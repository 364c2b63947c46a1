/*
 * Builds ObserveInboxItemsUseCase objects from a single ChatRepository provider, which is asked
 * for a repository on each get() and never earlier.
 */
package ch.beekeeper.features.chat.ui.sharing.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveInboxItemsUseCase_Factory implements Factory<ObserveInboxItemsUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ObserveInboxItemsUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ObserveInboxItemsUseCase get() {
    // Creates a new use case on every call; whether the repository is shared across those use
    // cases depends on the provider.
    return newInstance(chatRepositoryProvider.get());
  }

  public static ObserveInboxItemsUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ObserveInboxItemsUseCase_Factory(chatRepositoryProvider);
  }

  public static ObserveInboxItemsUseCase newInstance(ChatRepository chatRepository) {
    return new ObserveInboxItemsUseCase(chatRepository);
  }
}

/*
 * Builds SaveInboxUseCase objects from a ChatRepository provider and a StoreUnreadMarkerUseCase
 * provider. On each get(), both providers are queried, repository first, and their values are
 * passed to the use case constructor through newInstance. The providers are only stored at
 * construction, so resolution waits until get(); newInstance lets a caller supply both
 * dependencies directly.
 */
package ch.beekeeper.features.chat.usecases.inbox;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveInboxUseCase_Factory implements Factory<SaveInboxUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<StoreUnreadMarkerUseCase> storeUnreadMarkerUseCaseProvider;

  public SaveInboxUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<StoreUnreadMarkerUseCase> storeUnreadMarkerUseCaseProvider) {
    // Stored without null checks; a missing provider is only noticed when get() dereferences it.
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.storeUnreadMarkerUseCaseProvider = storeUnreadMarkerUseCaseProvider;
  }

  @Override
  public SaveInboxUseCase get() {
    // Provider order mirrors the constructor parameters: repository, then unread-marker use case.
    return newInstance(chatRepositoryProvider.get(), storeUnreadMarkerUseCaseProvider.get());
  }

  public static SaveInboxUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<StoreUnreadMarkerUseCase> storeUnreadMarkerUseCaseProvider) {
    return new SaveInboxUseCase_Factory(chatRepositoryProvider, storeUnreadMarkerUseCaseProvider);
  }

  public static SaveInboxUseCase newInstance(ChatRepository chatRepository,
      StoreUnreadMarkerUseCase storeUnreadMarkerUseCase) {
    return new SaveInboxUseCase(chatRepository, storeUnreadMarkerUseCase);
  }
}

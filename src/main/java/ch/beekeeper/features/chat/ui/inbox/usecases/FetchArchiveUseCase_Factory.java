/*
 * Supplies FetchArchiveUseCase objects to Dagger from a chat repository provider and a
 * SaveInboxUseCase provider. Dependencies flow from the stored providers through get into
 * newInstance, which performs the construction. Create is a static shortcut for the constructor.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchArchiveUseCase_Factory implements Factory<FetchArchiveUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  /**
   * Held as a provider rather than a SaveInboxUseCase, so the dependency is resolved on each get
   * call instead of when the factory is built.
   */
  private final Provider<SaveInboxUseCase> saveInboxUseCaseProvider;

  public FetchArchiveUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SaveInboxUseCase> saveInboxUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.saveInboxUseCaseProvider = saveInboxUseCaseProvider;
  }

  @Override
  public FetchArchiveUseCase get() {
    return newInstance(chatRepositoryProvider.get(), saveInboxUseCaseProvider.get());
  }

  public static FetchArchiveUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SaveInboxUseCase> saveInboxUseCaseProvider) {
    return new FetchArchiveUseCase_Factory(chatRepositoryProvider, saveInboxUseCaseProvider);
  }

  public static FetchArchiveUseCase newInstance(ChatRepository chatRepository,
      SaveInboxUseCase saveInboxUseCase) {
    return new FetchArchiveUseCase(chatRepository, saveInboxUseCase);
  }
}

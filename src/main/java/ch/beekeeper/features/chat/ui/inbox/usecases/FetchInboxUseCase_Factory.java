/*
 * Supplies FetchInboxUseCase objects to Dagger from a chat repository provider and a
 * SaveInboxUseCase provider. Both are stored by create or the constructor and resolved only inside
 * get, which passes them to newInstance.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchInboxUseCase_Factory implements Factory<FetchInboxUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SaveInboxUseCase> saveInboxUseCaseProvider;

  /**
   * No null checks are made here. A null provider surfaces as a NullPointerException on the first
   * get call, not at construction.
   */
  public FetchInboxUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SaveInboxUseCase> saveInboxUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.saveInboxUseCaseProvider = saveInboxUseCaseProvider;
  }

  @Override
  public FetchInboxUseCase get() {
    return newInstance(chatRepositoryProvider.get(), saveInboxUseCaseProvider.get());
  }

  public static FetchInboxUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SaveInboxUseCase> saveInboxUseCaseProvider) {
    return new FetchInboxUseCase_Factory(chatRepositoryProvider, saveInboxUseCaseProvider);
  }

  public static FetchInboxUseCase newInstance(ChatRepository chatRepository,
      SaveInboxUseCase saveInboxUseCase) {
    // Parameter order matches the FetchInboxUseCase constructor: repository first, then the save
    // use case.
    return new FetchInboxUseCase(chatRepository, saveInboxUseCase);
  }
}

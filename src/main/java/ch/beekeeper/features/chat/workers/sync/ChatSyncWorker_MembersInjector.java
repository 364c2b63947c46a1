/*
 * Sets the two use-case fields on a ChatSyncWorker instance created outside Dagger, which
 * therefore cannot receive them through its constructor. injectMembers must run before the worker
 * reads either field.
 */
package ch.beekeeper.features.chat.workers.sync;

import ch.beekeeper.features.chat.workers.sync.usecases.PruneOldMessagesUseCase;
import ch.beekeeper.features.chat.workers.sync.usecases.SyncChatsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSyncWorker_MembersInjector implements MembersInjector<ChatSyncWorker> {
  /**
   * Holds one provider per field. Values are requested only when injectMembers runs, not when the
   * injector is created.
   */
  private final Provider<SyncChatsUseCase> syncChatsUseCaseProvider;

  private final Provider<PruneOldMessagesUseCase> pruneOldMessagesUseCaseProvider;

  public ChatSyncWorker_MembersInjector(Provider<SyncChatsUseCase> syncChatsUseCaseProvider,
      Provider<PruneOldMessagesUseCase> pruneOldMessagesUseCaseProvider) {
    this.syncChatsUseCaseProvider = syncChatsUseCaseProvider;
    this.pruneOldMessagesUseCaseProvider = pruneOldMessagesUseCaseProvider;
  }

  public static MembersInjector<ChatSyncWorker> create(Provider<SyncChatsUseCase> syncChatsUseCaseProvider,
      Provider<PruneOldMessagesUseCase> pruneOldMessagesUseCaseProvider) {
    return new ChatSyncWorker_MembersInjector(syncChatsUseCaseProvider, pruneOldMessagesUseCaseProvider);
  }

  @Override
  public void injectMembers(ChatSyncWorker instance) {
    // Both fields are set on every call with fresh provider results, the sync use case first.
    injectSyncChatsUseCase(instance, syncChatsUseCaseProvider.get());
    injectPruneOldMessagesUseCase(instance, pruneOldMessagesUseCaseProvider.get());
  }

  public static void injectSyncChatsUseCase(ChatSyncWorker instance,
      SyncChatsUseCase syncChatsUseCase) {
    // The setters write the worker's fields directly, so those fields must stay non-private and
    // reachable from this package.
    instance.syncChatsUseCase = syncChatsUseCase;
  }

  public static void injectPruneOldMessagesUseCase(ChatSyncWorker instance,
      PruneOldMessagesUseCase pruneOldMessagesUseCase) {
    instance.pruneOldMessagesUseCase = pruneOldMessagesUseCase;
  }
}

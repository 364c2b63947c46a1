/*
 * Creates ReplaceMessageWithTombstoneUseCase objects on demand from a single ChatRepository
 * provider. create() stores the provider, and each get() resolves it and passes the repository to
 * newInstance().
 */
package ch.beekeeper.features.chat.xmpp.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplaceMessageWithTombstoneUseCase_Factory implements Factory<ReplaceMessageWithTombstoneUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ReplaceMessageWithTombstoneUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ReplaceMessageWithTombstoneUseCase get() {
    // Resolves the provider on every call, so each call returns a new use case object.
    return newInstance(chatRepositoryProvider.get());
  }

  public static ReplaceMessageWithTombstoneUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ReplaceMessageWithTombstoneUseCase_Factory(chatRepositoryProvider);
  }

  public static ReplaceMessageWithTombstoneUseCase newInstance(ChatRepository chatRepository) {
    return new ReplaceMessageWithTombstoneUseCase(chatRepository);
  }
}

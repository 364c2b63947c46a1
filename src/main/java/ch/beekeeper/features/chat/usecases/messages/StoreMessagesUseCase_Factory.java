/*
 * Builds StoreMessagesUseCase objects from a ChatRepository provider and an
 * UpdateInboxOnNewMessagesUseCase provider, querying both on every get() and passing the results
 * to the constructor through newInstance. Because a Dagger Factory is itself a Provider, the
 * second provider can be a factory such as UpdateInboxOnNewMessagesUseCase_Factory, which resolves
 * its own four dependencies inside that same get() call.
 */
package ch.beekeeper.features.chat.usecases.messages;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreMessagesUseCase_Factory implements Factory<StoreMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<UpdateInboxOnNewMessagesUseCase> updateInboxOnNewMessagesUseCaseProvider;

  public StoreMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<UpdateInboxOnNewMessagesUseCase> updateInboxOnNewMessagesUseCaseProvider) {
    // Only references are stored; neither provider is called until get().
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.updateInboxOnNewMessagesUseCaseProvider = updateInboxOnNewMessagesUseCaseProvider;
  }

  @Override
  public StoreMessagesUseCase get() {
    // The repository is fetched before the inbox update use case, so any work the second provider
    // does on get() happens after the repository is resolved.
    return newInstance(chatRepositoryProvider.get(), updateInboxOnNewMessagesUseCaseProvider.get());
  }

  public static StoreMessagesUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<UpdateInboxOnNewMessagesUseCase> updateInboxOnNewMessagesUseCaseProvider) {
    return new StoreMessagesUseCase_Factory(chatRepositoryProvider, updateInboxOnNewMessagesUseCaseProvider);
  }

  public static StoreMessagesUseCase newInstance(ChatRepository chatRepository,
      UpdateInboxOnNewMessagesUseCase updateInboxOnNewMessagesUseCase) {
    return new StoreMessagesUseCase(chatRepository, updateInboxOnNewMessagesUseCase);
  }
}

/*
 * Dagger factory for MessagePaginatorFactory. get() takes a ChatRepository from the provider and
 * builds a new MessagePaginatorFactory through newInstance; create() stores the provider for later
 * get() calls.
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
public final class MessagePaginatorFactory_Factory implements Factory<MessagePaginatorFactory> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public MessagePaginatorFactory_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public MessagePaginatorFactory get() {
    // Returns a new factory object on every get(). Paging state lives in the MessagePaginator
    // instances it creates, not here.
    return newInstance(chatRepositoryProvider.get());
  }

  public static MessagePaginatorFactory_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new MessagePaginatorFactory_Factory(chatRepositoryProvider);
  }

  public static MessagePaginatorFactory newInstance(ChatRepository chatRepository) {
    return new MessagePaginatorFactory(chatRepository);
  }
}

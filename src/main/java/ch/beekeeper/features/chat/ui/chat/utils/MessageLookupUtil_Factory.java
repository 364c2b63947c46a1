/*
 * Builds MessageLookupUtil objects for Dagger from two stored providers, one for the chat
 * repository and one for the scheduler source. Callers get the factory through create. Each get
 * call then resolves both providers and hands the results to newInstance, which runs the
 * constructor. Code that already holds both dependencies can call newInstance directly.
 */
package ch.beekeeper.features.chat.ui.chat.utils;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageLookupUtil_Factory implements Factory<MessageLookupUtil> {
  /**
   * Kept as a provider so the repository is fetched only when get runs, not when the factory is
   * built.
   */
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public MessageLookupUtil_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MessageLookupUtil get() {
    return newInstance(chatRepositoryProvider.get(), schedulerProvider.get());
  }

  public static MessageLookupUtil_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MessageLookupUtil_Factory(chatRepositoryProvider, schedulerProvider);
  }

  public static MessageLookupUtil newInstance(ChatRepository chatRepository,
      SchedulerProvider schedulerProvider) {
    return new MessageLookupUtil(chatRepository, schedulerProvider);
  }
}

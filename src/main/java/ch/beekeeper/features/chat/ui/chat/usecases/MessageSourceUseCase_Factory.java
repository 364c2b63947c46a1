/*
 * Provides MessageSourceUseCase instances to Dagger from five providers: ChatRepository,
 * FetchMessagesUseCase, MessagePaginatorFactory, LoadingChatMonitor and SchedulerProvider. Each
 * get() resolves all five in that order and passes them to the use case constructor through
 * newInstance. FetchMessagesUseCase and MessagePaginatorFactory are injected as providers like the
 * rest, so this factory relies on whatever binding supplies them.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageSourceUseCase_Factory implements Factory<MessageSourceUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  // Yields a FetchMessagesUseCase, and because it comes through a provider, each get() here asks
  // for one anew rather than keeping one from an earlier call.
  private final Provider<FetchMessagesUseCase> fetchMessagesUseCaseProvider;

  // MessagePaginatorFactory lives in this package, so it needs no import.
  private final Provider<MessagePaginatorFactory> messagePaginatorFactoryProvider;

  private final Provider<LoadingChatMonitor> loadingChatMonitorProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public MessageSourceUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<FetchMessagesUseCase> fetchMessagesUseCaseProvider,
      Provider<MessagePaginatorFactory> messagePaginatorFactoryProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.fetchMessagesUseCaseProvider = fetchMessagesUseCaseProvider;
    this.messagePaginatorFactoryProvider = messagePaginatorFactoryProvider;
    this.loadingChatMonitorProvider = loadingChatMonitorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MessageSourceUseCase get() {
    // A new MessageSourceUseCase is made on each call, and an exception from any provider stops
    // the call before later providers run.
    return newInstance(chatRepositoryProvider.get(), fetchMessagesUseCaseProvider.get(), messagePaginatorFactoryProvider.get(), loadingChatMonitorProvider.get(), schedulerProvider.get());
  }

  public static MessageSourceUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<FetchMessagesUseCase> fetchMessagesUseCaseProvider,
      Provider<MessagePaginatorFactory> messagePaginatorFactoryProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MessageSourceUseCase_Factory(chatRepositoryProvider, fetchMessagesUseCaseProvider, messagePaginatorFactoryProvider, loadingChatMonitorProvider, schedulerProvider);
  }

  public static MessageSourceUseCase newInstance(ChatRepository chatRepository,
      FetchMessagesUseCase fetchMessagesUseCase,
      MessagePaginatorFactory messagePaginatorFactory, LoadingChatMonitor loadingChatMonitor,
      SchedulerProvider schedulerProvider) {
    // Arguments are passed in the same order as the MessageSourceUseCase constructor's parameters.
    return new MessageSourceUseCase(chatRepository, fetchMessagesUseCase, messagePaginatorFactory, loadingChatMonitor, schedulerProvider);
  }
}

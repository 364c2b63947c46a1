/*
 * Builds ResendMessagesUseCase for Dagger from providers of the chat repository, the sending
 * service starter and the clock. create keeps them, and get resolves all three on each call.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService;
import ch.beekeeper.sdk.core.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResendMessagesUseCase_Factory implements Factory<ResendMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider;

  private final Provider<Clock> clockProvider;

  // The provider order follows the use case constructor: repository, then starter, then clock.
  public ResendMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider,
      Provider<Clock> clockProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.messageSendingServiceStarterProvider = messageSendingServiceStarterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ResendMessagesUseCase get() {
    // Returns a new use case on each call. The clock it receives decides the creation time stamped
    // on resent messages, so a fixed clock can be passed through newInstance.
    return newInstance(chatRepositoryProvider.get(), messageSendingServiceStarterProvider.get(), clockProvider.get());
  }

  public static ResendMessagesUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider,
      Provider<Clock> clockProvider) {
    return new ResendMessagesUseCase_Factory(chatRepositoryProvider, messageSendingServiceStarterProvider, clockProvider);
  }

  // Lets code outside the graph build the use case directly from ready values.
  public static ResendMessagesUseCase newInstance(ChatRepository chatRepository,
      MessageSendingService.Starter messageSendingServiceStarter, Clock clock) {
    return new ResendMessagesUseCase(chatRepository, messageSendingServiceStarter, clock);
  }
}

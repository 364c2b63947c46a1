/*
 * Supplies SendMessageUseCase to Dagger from seven providers: chat repository, tracking helper,
 * sending service starter, chat analytics, scheduler provider, next-message-parameters use case
 * and clock. create stores the providers, and get resolves each one and hands the values to
 * newInstance, which calls the constructor in the same order.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendMessageUseCase_Factory implements Factory<SendMessageUseCase> {
  // Providers are held rather than values, so no dependency is requested until get runs.
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  // The use case that computes the parameters for the next message is itself a dependency,
  // resolved through the graph like the others.
  private final Provider<GetNextMessageParametersUseCase> getNextMessageParametersUseCaseProvider;

  private final Provider<Clock> clockProvider;

  // The parameter order must match the use case constructor, because get passes the resolved
  // values by position through newInstance.
  public SendMessageUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider,
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<GetNextMessageParametersUseCase> getNextMessageParametersUseCaseProvider,
      Provider<Clock> clockProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.messageSendingServiceStarterProvider = messageSendingServiceStarterProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.getNextMessageParametersUseCaseProvider = getNextMessageParametersUseCaseProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SendMessageUseCase get() {
    // Every call resolves all seven providers and returns a new use case; a provider that throws
    // here makes get throw before the use case exists.
    return newInstance(chatRepositoryProvider.get(), trackingHelperProvider.get(), messageSendingServiceStarterProvider.get(), chatAnalyticsProvider.get(), schedulerProvider.get(), getNextMessageParametersUseCaseProvider.get(), clockProvider.get());
  }

  public static SendMessageUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider,
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<GetNextMessageParametersUseCase> getNextMessageParametersUseCaseProvider,
      Provider<Clock> clockProvider) {
    // Gives the same result as the public constructor, offered as a static entry point for the
    // graph.
    return new SendMessageUseCase_Factory(chatRepositoryProvider, trackingHelperProvider, messageSendingServiceStarterProvider, chatAnalyticsProvider, schedulerProvider, getNextMessageParametersUseCaseProvider, clockProvider);
  }

  public static SendMessageUseCase newInstance(ChatRepository chatRepository,
      TrackingHelper trackingHelper, MessageSendingService.Starter messageSendingServiceStarter,
      ChatAnalytics chatAnalytics, SchedulerProvider schedulerProvider,
      GetNextMessageParametersUseCase getNextMessageParametersUseCase, Clock clock) {
    // Builds the use case from ready values for callers that wire it without the graph, for
    // example a test that supplies its own clock and scheduler provider.
    return new SendMessageUseCase(chatRepository, trackingHelper, messageSendingServiceStarter, chatAnalytics, schedulerProvider, getNextMessageParametersUseCase, clock);
  }
}

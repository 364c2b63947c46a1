/*
 * Produces DeleteMessageUseCase instances for Dagger from four providers: ChatRepository,
 * ChatAnalytics, TrackingHelper and Clock. The factory stores the providers when it is built. Each
 * get() takes one value from each, in that order, then calls the use case constructor through
 * newInstance, so every call returns a new use case. create and newInstance are static entry
 * points that match the constructor and the constructor call.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeleteMessageUseCase_Factory implements Factory<DeleteMessageUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  // TrackingHelper resolves from the same package as this factory, so it needs no import.
  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<Clock> clockProvider;

  public DeleteMessageUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider, Provider<TrackingHelper> trackingHelperProvider,
      Provider<Clock> clockProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DeleteMessageUseCase get() {
    // If a provider throws, those after it in the argument list are not asked and no use case is
    // returned.
    return newInstance(chatRepositoryProvider.get(), chatAnalyticsProvider.get(), trackingHelperProvider.get(), clockProvider.get());
  }

  public static DeleteMessageUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider, Provider<ChatAnalytics> chatAnalyticsProvider,
      Provider<TrackingHelper> trackingHelperProvider, Provider<Clock> clockProvider) {
    return new DeleteMessageUseCase_Factory(chatRepositoryProvider, chatAnalyticsProvider, trackingHelperProvider, clockProvider);
  }

  public static DeleteMessageUseCase newInstance(ChatRepository chatRepository,
      ChatAnalytics chatAnalytics, TrackingHelper trackingHelper, Clock clock) {
    return new DeleteMessageUseCase(chatRepository, chatAnalytics, trackingHelper, clock);
  }
}

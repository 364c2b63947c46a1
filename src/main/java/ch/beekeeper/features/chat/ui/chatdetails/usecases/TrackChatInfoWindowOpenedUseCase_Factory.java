/*
 * Lets Dagger create TrackChatInfoWindowOpenedUseCase. It supplies a TrackingHelper and the chat
 * analytics from two providers, both resolved on every get.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackChatInfoWindowOpenedUseCase_Factory implements Factory<TrackChatInfoWindowOpenedUseCase> {
  // Resolved in get, first of the two.
  private final Provider<TrackingHelper> trackingHelperProvider;

  // Resolved in get, after the tracking helper.
  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  public TrackChatInfoWindowOpenedUseCase_Factory(Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.trackingHelperProvider = trackingHelperProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public TrackChatInfoWindowOpenedUseCase get() {
    // Builds a new use case per call; nothing is cached between calls.
    return newInstance(trackingHelperProvider.get(), chatAnalyticsProvider.get());
  }

  public static TrackChatInfoWindowOpenedUseCase_Factory create(Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    // Static counterpart of the constructor, with the same argument order.
    return new TrackChatInfoWindowOpenedUseCase_Factory(trackingHelperProvider, chatAnalyticsProvider);
  }

  public static TrackChatInfoWindowOpenedUseCase newInstance(TrackingHelper trackingHelper,
      ChatAnalytics chatAnalytics) {
    // The only constructor call; keep its argument order in step with the use case.
    return new TrackChatInfoWindowOpenedUseCase(trackingHelper, chatAnalytics);
  }
}

/*
 * Dagger factory that builds TrackChatOpenedUseCase from a TrackingHelper and a ChatAnalytics.
 * create only wraps the two providers. Each get resolves both providers at that moment and hands
 * the results to newInstance, which is the one place the constructor is called.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackChatOpenedUseCase_Factory implements Factory<TrackChatOpenedUseCase> {
  // Read on every get and never cached here, so each call receives whatever the provider yields at
  // that time.
  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  public TrackChatOpenedUseCase_Factory(Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.trackingHelperProvider = trackingHelperProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public TrackChatOpenedUseCase get() {
    // Java evaluates arguments left to right, so the TrackingHelper provider is asked before the
    // ChatAnalytics one.
    return newInstance(trackingHelperProvider.get(), chatAnalyticsProvider.get());
  }

  public static TrackChatOpenedUseCase_Factory create(Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    return new TrackChatOpenedUseCase_Factory(trackingHelperProvider, chatAnalyticsProvider);
  }

  public static TrackChatOpenedUseCase newInstance(TrackingHelper trackingHelper,
      ChatAnalytics chatAnalytics) {
    return new TrackChatOpenedUseCase(trackingHelper, chatAnalytics);
  }
}

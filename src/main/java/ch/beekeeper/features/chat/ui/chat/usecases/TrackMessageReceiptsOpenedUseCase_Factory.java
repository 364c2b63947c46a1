/*
 * Dagger factory for TrackMessageReceiptsOpenedUseCase. create stores providers for the chat
 * repository, a TrackingHelper and chat analytics. get resolves all three on every call and passes
 * them to newInstance, the only caller of the constructor.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences the listed warnings for this class; run-time behavior is unchanged.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackMessageReceiptsOpenedUseCase_Factory implements Factory<TrackMessageReceiptsOpenedUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  public TrackMessageReceiptsOpenedUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider, Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public TrackMessageReceiptsOpenedUseCase get() {
    // Arguments are evaluated left to right, so the repository provider is asked first. All three
    // parameter types differ, so passing them in the wrong order would not compile.
    return newInstance(chatRepositoryProvider.get(), trackingHelperProvider.get(), chatAnalyticsProvider.get());
  }

  public static TrackMessageReceiptsOpenedUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider, Provider<ChatAnalytics> chatAnalyticsProvider) {
    return new TrackMessageReceiptsOpenedUseCase_Factory(chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider);
  }

  public static TrackMessageReceiptsOpenedUseCase newInstance(ChatRepository chatRepository,
      TrackingHelper trackingHelper, ChatAnalytics chatAnalytics) {
    return new TrackMessageReceiptsOpenedUseCase(chatRepository, trackingHelper, chatAnalytics);
  }
}

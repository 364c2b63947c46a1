/*
 * Dagger factory for TrackMessageContextMenuUseCase, which needs user preferences, the chat
 * repository, a TrackingHelper and chat analytics. create only stores the four providers. Each get
 * resolves all four and passes them to newInstance, which calls the constructor with them in the
 * same order.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses the listed warnings for the class without affecting its behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackMessageContextMenuUseCase_Factory implements Factory<TrackMessageContextMenuUseCase> {
  // Yields the UserPreferences whose userId the use case compares with a message's sender id.
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  public TrackMessageContextMenuUseCase_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider, Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public TrackMessageContextMenuUseCase get() {
    // Every call asks each provider again, in parameter order. A provider that throws stops
    // construction after the earlier providers have already been asked.
    return newInstance(userPreferencesProvider.get(), chatRepositoryProvider.get(), trackingHelperProvider.get(), chatAnalyticsProvider.get());
  }

  public static TrackMessageContextMenuUseCase_Factory create(Provider<UserPreferences> userPreferencesProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider, Provider<ChatAnalytics> chatAnalyticsProvider) {
    return new TrackMessageContextMenuUseCase_Factory(userPreferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider);
  }

  public static TrackMessageContextMenuUseCase newInstance(UserPreferences userPreferences,
      ChatRepository chatRepository, TrackingHelper trackingHelper, ChatAnalytics chatAnalytics) {
    return new TrackMessageContextMenuUseCase(userPreferences, chatRepository, trackingHelper, chatAnalytics);
  }
}

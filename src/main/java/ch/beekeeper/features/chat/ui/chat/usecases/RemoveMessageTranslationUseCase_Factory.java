/*
 * Supplies RemoveMessageTranslationUseCase to Dagger from six providers: translation repository,
 * user preferences, chat repository, tracking helper, chat analytics and language utilities.
 * create keeps the providers, and get resolves each one and delegates to newInstance, which calls
 * the constructor.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.LanguageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RemoveMessageTranslationUseCase_Factory implements Factory<RemoveMessageTranslationUseCase> {
  // Each provider is kept unresolved until get runs, so nothing is requested from it while the
  // graph wires up the factory.
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  private final Provider<LanguageUtils> languageUtilsProvider;

  // The order of the providers mirrors the use case constructor, which newInstance relies on when
  // it passes the values by position.
  public RemoveMessageTranslationUseCase_Factory(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider, Provider<LanguageUtils> languageUtilsProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
    this.languageUtilsProvider = languageUtilsProvider;
  }

  @Override
  public RemoveMessageTranslationUseCase get() {
    // All six providers are asked on every call, so each get returns a new use case built from
    // whatever instances the providers hand out at that moment.
    return newInstance(messageTranslationRepositoryProvider.get(), preferencesProvider.get(), chatRepositoryProvider.get(), trackingHelperProvider.get(), chatAnalyticsProvider.get(), languageUtilsProvider.get());
  }

  public static RemoveMessageTranslationUseCase_Factory create(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider, Provider<LanguageUtils> languageUtilsProvider) {
    // A static entry point for the graph that does the same as the public constructor.
    return new RemoveMessageTranslationUseCase_Factory(messageTranslationRepositoryProvider, preferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider, languageUtilsProvider);
  }

  public static RemoveMessageTranslationUseCase newInstance(MessageTranslationRepository messageTranslationRepository,
      UserPreferences preferences, ChatRepository chatRepository, TrackingHelper trackingHelper,
      ChatAnalytics chatAnalytics, LanguageUtils languageUtils) {
    // Usable without the graph, for example in a test that passes its own repositories, analytics
    // and language utilities.
    return new RemoveMessageTranslationUseCase(messageTranslationRepository, preferences, chatRepository, trackingHelper, chatAnalytics, languageUtils);
  }
}

/*
 * Dagger factory for TranslateMessageUseCase, which needs the message translation repository, user
 * preferences, the chat repository, a TrackingHelper, chat analytics and LanguageUtils. create
 * only stores the six providers. Each get resolves all six in that order and passes the results to
 * newInstance, which calls the constructor.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.LanguageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences the listed warnings for this class only.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TranslateMessageUseCase_Factory implements Factory<TranslateMessageUseCase> {
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  // Named preferencesProvider, it yields the UserPreferences that goes to the preferences
  // parameter.
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TrackingHelper> trackingHelperProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  // Named translationUtilsProvider while typed for LanguageUtils. Its value goes to the
  // translationUtils parameter of newInstance.
  private final Provider<LanguageUtils> translationUtilsProvider;

  // Holds the providers without calling them, so the factory can exist before any of the six
  // dependencies can be built.
  public TranslateMessageUseCase_Factory(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider,
      Provider<LanguageUtils> translationUtilsProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
    this.translationUtilsProvider = translationUtilsProvider;
  }

  @Override
  public TranslateMessageUseCase get() {
    // Arguments are evaluated left to right, so a provider that throws stops construction after
    // the ones before it have been asked. The parameter types all differ, so a reordering fails to
    // compile.
    return newInstance(messageTranslationRepositoryProvider.get(), preferencesProvider.get(), chatRepositoryProvider.get(), trackingHelperProvider.get(), chatAnalyticsProvider.get(), translationUtilsProvider.get());
  }

  public static TranslateMessageUseCase_Factory create(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<TrackingHelper> trackingHelperProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider,
      Provider<LanguageUtils> translationUtilsProvider) {
    return new TranslateMessageUseCase_Factory(messageTranslationRepositoryProvider, preferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider, translationUtilsProvider);
  }

  public static TranslateMessageUseCase newInstance(MessageTranslationRepository messageTranslationRepository,
      UserPreferences preferences, ChatRepository chatRepository, TrackingHelper trackingHelper,
      ChatAnalytics chatAnalytics, LanguageUtils translationUtils) {
    return new TranslateMessageUseCase(messageTranslationRepository, preferences, chatRepository, trackingHelper, chatAnalytics, translationUtils);
  }
}

/*
 * Creates ChatMessagesUseCase instances for Dagger from ten providers: seven use cases, the
 * message lookup util, user preferences and the scheduler provider. create stores the providers,
 * and get asks each one for a value on every call. get passes the values to newInstance, which
 * calls the constructor, so each get builds a new ChatMessagesUseCase.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.ui.chat.utils.MessageLookupUtil;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatMessagesUseCase_Factory implements Factory<ChatMessagesUseCase> {
  // The six use case types that have no import here live in this same package.
  private final Provider<ConvertToMessageListItemsUseCase> convertToMessageListItemsUseCaseProvider;

  // The profile lookup comes from the SDK profiles domain rather than this package.
  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  private final Provider<MessageLookupUtil> messageLookupUtilProvider;

  private final Provider<ObserveTypingNotificationsUseCase> observeTypingNotificationsUseCaseProvider;

  private final Provider<MessageSourceUseCase> messageSourceUseCaseProvider;

  private final Provider<ObserveOutgoingChatMessagesUseCase> observeOutgoingChatMessagesUseCaseProvider;

  private final Provider<ObserveMessageFileDownloadsUseCase> observeMessageFileDownloadsUseCaseProvider;

  private final Provider<ObserveMessageTranslationsUseCase> observeMessageTranslationsUseCaseProvider;

  // Named after the constructor's preferences parameter, not after its UserPreferences type.
  private final Provider<UserPreferences> preferencesProvider;

  // Holds a Provider of SchedulerProvider; its name lacks the Provider suffix the other fields
  // carry.
  private final Provider<SchedulerProvider> schedulerProvider;

  // Parameters follow the use case constructor order. All ten types differ, so passing them out of
  // order fails to compile instead of wiring the wrong dependency.
  public ChatMessagesUseCase_Factory(Provider<ConvertToMessageListItemsUseCase> convertToMessageListItemsUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<MessageLookupUtil> messageLookupUtilProvider,
      Provider<ObserveTypingNotificationsUseCase> observeTypingNotificationsUseCaseProvider,
      Provider<MessageSourceUseCase> messageSourceUseCaseProvider,
      Provider<ObserveOutgoingChatMessagesUseCase> observeOutgoingChatMessagesUseCaseProvider,
      Provider<ObserveMessageFileDownloadsUseCase> observeMessageFileDownloadsUseCaseProvider,
      Provider<ObserveMessageTranslationsUseCase> observeMessageTranslationsUseCaseProvider,
      Provider<UserPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProvider) {
    // Only stores the providers; none is asked until get.
    this.convertToMessageListItemsUseCaseProvider = convertToMessageListItemsUseCaseProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
    this.messageLookupUtilProvider = messageLookupUtilProvider;
    this.observeTypingNotificationsUseCaseProvider = observeTypingNotificationsUseCaseProvider;
    this.messageSourceUseCaseProvider = messageSourceUseCaseProvider;
    this.observeOutgoingChatMessagesUseCaseProvider = observeOutgoingChatMessagesUseCaseProvider;
    this.observeMessageFileDownloadsUseCaseProvider = observeMessageFileDownloadsUseCaseProvider;
    this.observeMessageTranslationsUseCaseProvider = observeMessageTranslationsUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ChatMessagesUseCase get() {
    // Asks all ten providers on every call, in constructor order. An exception from any of them
    // leaves get before the constructor runs.
    return newInstance(convertToMessageListItemsUseCaseProvider.get(), simpleProfileLookupUseCaseProvider.get(), messageLookupUtilProvider.get(), observeTypingNotificationsUseCaseProvider.get(), messageSourceUseCaseProvider.get(), observeOutgoingChatMessagesUseCaseProvider.get(), observeMessageFileDownloadsUseCaseProvider.get(), observeMessageTranslationsUseCaseProvider.get(), preferencesProvider.get(), schedulerProvider.get());
  }

  // Static creation point with the same provider order as the constructor.
  public static ChatMessagesUseCase_Factory create(Provider<ConvertToMessageListItemsUseCase> convertToMessageListItemsUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<MessageLookupUtil> messageLookupUtilProvider,
      Provider<ObserveTypingNotificationsUseCase> observeTypingNotificationsUseCaseProvider,
      Provider<MessageSourceUseCase> messageSourceUseCaseProvider,
      Provider<ObserveOutgoingChatMessagesUseCase> observeOutgoingChatMessagesUseCaseProvider,
      Provider<ObserveMessageFileDownloadsUseCase> observeMessageFileDownloadsUseCaseProvider,
      Provider<ObserveMessageTranslationsUseCase> observeMessageTranslationsUseCaseProvider,
      Provider<UserPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProvider) {
    // Returns a new factory on each call; two factories over the same providers build independent
    // use cases.
    return new ChatMessagesUseCase_Factory(convertToMessageListItemsUseCaseProvider, simpleProfileLookupUseCaseProvider, messageLookupUtilProvider, observeTypingNotificationsUseCaseProvider, messageSourceUseCaseProvider, observeOutgoingChatMessagesUseCaseProvider, observeMessageFileDownloadsUseCaseProvider, observeMessageTranslationsUseCaseProvider, preferencesProvider, schedulerProvider);
  }

  // Builds from ready values with no providers involved; the parameter order is the constructor's.
  public static ChatMessagesUseCase newInstance(ConvertToMessageListItemsUseCase convertToMessageListItemsUseCase,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase, MessageLookupUtil messageLookupUtil,
      ObserveTypingNotificationsUseCase observeTypingNotificationsUseCase,
      MessageSourceUseCase messageSourceUseCase,
      ObserveOutgoingChatMessagesUseCase observeOutgoingChatMessagesUseCase,
      ObserveMessageFileDownloadsUseCase observeMessageFileDownloadsUseCase,
      ObserveMessageTranslationsUseCase observeMessageTranslationsUseCase,
      UserPreferences preferences, SchedulerProvider schedulerProvider) {
    // Both get and outside callers of newInstance reach the constructor only here.
    return new ChatMessagesUseCase(convertToMessageListItemsUseCase, simpleProfileLookupUseCase, messageLookupUtil, observeTypingNotificationsUseCase, messageSourceUseCase, observeOutgoingChatMessagesUseCase, observeMessageFileDownloadsUseCase, observeMessageTranslationsUseCase, preferences, schedulerProvider);
  }
}

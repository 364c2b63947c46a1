/*
 * Supplies ArchiveChatUseCase objects to Dagger by pairing a chat repository provider with a chat
 * analytics provider. The constructor and create only store the providers. Nothing is resolved
 * until get, which asks each provider in turn and passes both values to newInstance.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveChatUseCase_Factory implements Factory<ArchiveChatUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  public ArchiveChatUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public ArchiveChatUseCase get() {
    // A new ArchiveChatUseCase is built on every call. Whether its repository and analytics
    // objects are shared between calls depends on what the providers return.
    return newInstance(chatRepositoryProvider.get(), chatAnalyticsProvider.get());
  }

  public static ArchiveChatUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    return new ArchiveChatUseCase_Factory(chatRepositoryProvider, chatAnalyticsProvider);
  }

  public static ArchiveChatUseCase newInstance(ChatRepository chatRepository,
      ChatAnalytics chatAnalytics) {
    return new ArchiveChatUseCase(chatRepository, chatAnalytics);
  }
}

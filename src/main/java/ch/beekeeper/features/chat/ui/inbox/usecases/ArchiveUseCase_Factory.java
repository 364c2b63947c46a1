/*
 * Supplies ArchiveUseCase objects to Dagger from a chat repository provider and a chat analytics
 * provider. Create and the constructor only store the providers. Get resolves them and forwards
 * the values to newInstance, the one place that calls the ArchiveUseCase constructor.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveUseCase_Factory implements Factory<ArchiveUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  public ArchiveUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public ArchiveUseCase get() {
    // Java evaluates arguments left to right, so on each call the repository provider is asked
    // before the analytics provider.
    return newInstance(chatRepositoryProvider.get(), chatAnalyticsProvider.get());
  }

  public static ArchiveUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    return new ArchiveUseCase_Factory(chatRepositoryProvider, chatAnalyticsProvider);
  }

  public static ArchiveUseCase newInstance(ChatRepository chatRepository,
      ChatAnalytics chatAnalytics) {
    return new ArchiveUseCase(chatRepository, chatAnalytics);
  }
}

/*
 * Builds CreateGroupChatUseCase for Dagger from four providers. Each get() resolves every provider
 * again and returns a new use case, so whether repositories are shared is up to the providers.
 * create() only stores them, and newInstance() builds from ready values.
 */
package ch.beekeeper.features.chat.ui.groupcreation.usecases;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings about the provider types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateGroupChatUseCase_Factory implements Factory<CreateGroupChatUseCase> {
  // Held as providers, so nothing is resolved until get().
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  // Only stores the four providers.
  public CreateGroupChatUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
  }

  @Override
  public CreateGroupChatUseCase get() {
    // Arguments follow the constructor: group chat repository, profile repository, config
    // repository, analytics.
    return newInstance(groupChatRepositoryProvider.get(), profileRepositoryProvider.get(), configRepositoryProvider.get(), chatAnalyticsProvider.get());
  }

  // Same effect as the constructor; it only keeps the providers.
  public static CreateGroupChatUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider) {
    return new CreateGroupChatUseCase_Factory(groupChatRepositoryProvider, profileRepositoryProvider, configRepositoryProvider, chatAnalyticsProvider);
  }

  // Used where the values are already at hand, without providers.
  public static CreateGroupChatUseCase newInstance(GroupChatRepository groupChatRepository,
      ProfileRepository profileRepository, ConfigRepository configRepository,
      ChatAnalytics chatAnalytics) {
    return new CreateGroupChatUseCase(groupChatRepository, profileRepository, configRepository, chatAnalytics);
  }
}

/*
 * Builds ChatCreationViewModel for Dagger from five providers, one per constructor parameter.
 * get() resolves every provider again on each call and returns a new view model, so whether
 * dependencies are shared is decided by the providers, not here. create() only stores the
 * providers, and newInstance() builds from values already at hand.
 */
package ch.beekeeper.features.chat.ui.creation.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.usecases.featureFlags.CanCreateGroupChatUseCase;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper;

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
public final class ChatCreationViewModel_Factory implements Factory<ChatCreationViewModel> {
  // Held as providers rather than values, so nothing is resolved until get().
  private final Provider<Application> applicationProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CanCreateGroupChatUseCase> canCreateGroupChatUseCaseProvider;

  private final Provider<ProfileListItemsMapper> profileListItemsMapperProvider;

  // Only stores the providers; no dependency is created here.
  public ChatCreationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CanCreateGroupChatUseCase> canCreateGroupChatUseCaseProvider,
      Provider<ProfileListItemsMapper> profileListItemsMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.canCreateGroupChatUseCaseProvider = canCreateGroupChatUseCaseProvider;
    this.profileListItemsMapperProvider = profileListItemsMapperProvider;
  }

  @Override
  public ChatCreationViewModel get() {
    // Each call gives a fresh view model whose construction runs the group chat check and starts
    // the first profile fetch. Arguments follow the constructor: application, user preferences,
    // profile repository, group chat check, mapper.
    return newInstance(applicationProvider.get(), userPreferencesProvider.get(), profileRepositoryProvider.get(), canCreateGroupChatUseCaseProvider.get(), profileListItemsMapperProvider.get());
  }

  // Same effect as the constructor; it only keeps the providers.
  public static ChatCreationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CanCreateGroupChatUseCase> canCreateGroupChatUseCaseProvider,
      Provider<ProfileListItemsMapper> profileListItemsMapperProvider) {
    return new ChatCreationViewModel_Factory(applicationProvider, userPreferencesProvider, profileRepositoryProvider, canCreateGroupChatUseCaseProvider, profileListItemsMapperProvider);
  }

  // Builds without providers, for callers that already hold the values.
  public static ChatCreationViewModel newInstance(Application application,
      UserPreferences userPreferences, ProfileRepository profileRepository,
      CanCreateGroupChatUseCase canCreateGroupChatUseCase,
      ProfileListItemsMapper profileListItemsMapper) {
    return new ChatCreationViewModel(application, userPreferences, profileRepository, canCreateGroupChatUseCase, profileListItemsMapper);
  }
}

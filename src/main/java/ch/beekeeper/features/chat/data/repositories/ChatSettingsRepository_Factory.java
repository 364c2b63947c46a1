package ch.beekeeper.features.chat.data.repositories;

import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatSettingsRepository_Factory implements Factory<ChatSettingsRepository> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public ChatSettingsRepository_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ChatSettingsRepository get() {
    return newInstance(userPreferencesProvider.get());
  }

  public static ChatSettingsRepository_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new ChatSettingsRepository_Factory(userPreferencesProvider);
  }

  public static ChatSettingsRepository newInstance(UserPreferences userPreferences) {
    return new ChatSettingsRepository(userPreferences);
  }
}

/*
 * Builds BeekeeperCredentials for injection from providers of the two preference stores. The
 * providers are asked only when get runs, so each get fetches the preferences at that moment and
 * builds a new instance, which reads its credentials in its constructor.
 */
package ch.beekeeper.sdk.core.authentication;

import ch.beekeeper.sdk.core.preferences.AppPreferences;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BeekeeperCredentials_Factory implements Factory<BeekeeperCredentials> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BeekeeperCredentials_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public BeekeeperCredentials get() {
    // AppPreferences is fetched before UserPreferences, matching the constructor's parameter
    // order.
    return newInstance(appPreferencesProvider.get(), userPreferencesProvider.get());
  }

  // Each create call returns a new factory around the given providers, unlike the shared factories
  // that have no dependencies.
  public static BeekeeperCredentials_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new BeekeeperCredentials_Factory(appPreferencesProvider, userPreferencesProvider);
  }

  public static BeekeeperCredentials newInstance(AppPreferences appPreferences,
      UserPreferences userPreferences) {
    return new BeekeeperCredentials(appPreferences, userPreferences);
  }
}

/*
 * Dagger factory that builds InformationViewModel from three providers. get reads each provider on
 * every call and passes the values to newInstance in constructor order, so every call yields a new
 * view model. create wraps the providers, and newInstance calls the constructor directly.
 */
package ch.beekeeper.sdk.ui.domains.information.viewmodels;

import android.app.Application;

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InformationViewModel_Factory implements Factory<InformationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BeekeeperCredentials> credentialsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public InformationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BeekeeperCredentials> credentialsProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.credentialsProvider = credentialsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InformationViewModel get() {
    // Reads the providers in the constructor's parameter order: application, credentials,
    // preferences.
    return newInstance(applicationProvider.get(), credentialsProvider.get(), preferencesProvider.get());
  }

  public static InformationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<BeekeeperCredentials> credentialsProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new InformationViewModel_Factory(applicationProvider, credentialsProvider, preferencesProvider);
  }

  // Builds from plain values, for callers that already hold all three.
  public static InformationViewModel newInstance(Application application,
      BeekeeperCredentials credentials, UserPreferences preferences) {
    return new InformationViewModel(application, credentials, preferences);
  }
}

/*
 * Lets Dagger create AddChatMemberViewModel from three providers, for the application, the user
 * preferences and the profile repository, resolving all three on every get.
 */
package ch.beekeeper.features.chat.ui.chatdetails.viewmodels;

import android.app.Application;

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddChatMemberViewModel_Factory implements Factory<AddChatMemberViewModel> {
  // Resolved in get; the first constructor argument.
  private final Provider<Application> applicationProvider;

  // Resolved in get; the second argument.
  private final Provider<UserPreferences> userPreferencesProvider;

  // Resolved in get; the third argument.
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public AddChatMemberViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public AddChatMemberViewModel get() {
    // The providers are asked in constructor order, and a new view model is built on each call.
    return newInstance(applicationProvider.get(), userPreferencesProvider.get(), profileRepositoryProvider.get());
  }

  public static AddChatMemberViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    // Static counterpart of the constructor, with the same argument order.
    return new AddChatMemberViewModel_Factory(applicationProvider, userPreferencesProvider, profileRepositoryProvider);
  }

  public static AddChatMemberViewModel newInstance(Application application,
      UserPreferences userPreferences, ProfileRepository profileRepository) {
    // The only constructor call. The ProfileListItemsMapper is created inside the view model's
    // constructor, so it has no provider here.
    return new AddChatMemberViewModel(application, userPreferences, profileRepository);
  }
}

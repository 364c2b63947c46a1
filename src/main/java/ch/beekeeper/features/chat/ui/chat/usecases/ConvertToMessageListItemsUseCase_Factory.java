/*
 * Gives Dagger ConvertToMessageListItemsUseCase instances built from a FeatureFlags provider and a
 * UserPreferences provider. Each get() resolves both providers, first the feature flags and then
 * the preferences, and calls newInstance, which passes them to the use case constructor. create is
 * a static form of the constructor, and newInstance serves callers that already hold both objects.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConvertToMessageListItemsUseCase_Factory implements Factory<ConvertToMessageListItemsUseCase> {
  private final Provider<FeatureFlags> featureFlagsProvider;

  // Yields the UserPreferences object that newInstance passes as the second constructor argument.
  private final Provider<UserPreferences> preferencesProvider;

  public ConvertToMessageListItemsUseCase_Factory(Provider<FeatureFlags> featureFlagsProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConvertToMessageListItemsUseCase get() {
    return newInstance(featureFlagsProvider.get(), preferencesProvider.get());
  }

  public static ConvertToMessageListItemsUseCase_Factory create(
      Provider<FeatureFlags> featureFlagsProvider, Provider<UserPreferences> preferencesProvider) {
    return new ConvertToMessageListItemsUseCase_Factory(featureFlagsProvider, preferencesProvider);
  }

  public static ConvertToMessageListItemsUseCase newInstance(FeatureFlags featureFlags,
      UserPreferences preferences) {
    return new ConvertToMessageListItemsUseCase(featureFlags, preferences);
  }
}

/*
 * Builds ChatsTabViewModel for Dagger: it keeps two providers and, on each get, resolves the
 * application and the feature flags and hands them to newInstance.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels;

import android.app.Application;

import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatsTabViewModel_Factory implements Factory<ChatsTabViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  // Only stores the providers and does not resolve them.
  public ChatsTabViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.applicationProvider = applicationProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public ChatsTabViewModel get() {
    // Both providers are asked once per call, application first.
    return newInstance(applicationProvider.get(), featureFlagsProvider.get());
  }

  public static ChatsTabViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new ChatsTabViewModel_Factory(applicationProvider, featureFlagsProvider);
  }

  // Takes the resolved values and calls the constructor directly.
  public static ChatsTabViewModel newInstance(Application application, FeatureFlags featureFlags) {
    return new ChatsTabViewModel(application, featureFlags);
  }
}

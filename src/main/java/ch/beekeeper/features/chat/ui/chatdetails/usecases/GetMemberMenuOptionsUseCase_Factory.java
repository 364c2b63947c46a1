/*
 * Lets Dagger create GetMemberMenuOptionsUseCase, passing it a FeatureFlags resolved from a
 * provider on each get.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetMemberMenuOptionsUseCase_Factory implements Factory<GetMemberMenuOptionsUseCase> {
  // Resolved lazily; each get asks for it again.
  private final Provider<FeatureFlags> featureFlagsProvider;

  public GetMemberMenuOptionsUseCase_Factory(Provider<FeatureFlags> featureFlagsProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public GetMemberMenuOptionsUseCase get() {
    // A new use case is built per call; nothing is cached.
    return newInstance(featureFlagsProvider.get());
  }

  // Static counterpart of the constructor.
  public static GetMemberMenuOptionsUseCase_Factory create(Provider<FeatureFlags> featureFlagsProvider) {
    return new GetMemberMenuOptionsUseCase_Factory(featureFlagsProvider);
  }

  // The only constructor call; it must match the use case's constructor parameters.
  public static GetMemberMenuOptionsUseCase newInstance(FeatureFlags featureFlags) {
    return new GetMemberMenuOptionsUseCase(featureFlags);
  }
}

/*
 * Dagger factory for DeleteMessageDialogUseCase. Each get() resolves the FeatureFlags provider and
 * builds a new use case through newInstance, while create wraps a provider in a new factory.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeleteMessageDialogUseCase_Factory implements Factory<DeleteMessageDialogUseCase> {
  private final Provider<FeatureFlags> featureFlagsProvider;

  public DeleteMessageDialogUseCase_Factory(Provider<FeatureFlags> featureFlagsProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public DeleteMessageDialogUseCase get() {
    // Returns a new use case per call; whether FeatureFlags is shared depends on how its provider
    // is bound.
    return newInstance(featureFlagsProvider.get());
  }

  public static DeleteMessageDialogUseCase_Factory create(Provider<FeatureFlags> featureFlagsProvider) {
    return new DeleteMessageDialogUseCase_Factory(featureFlagsProvider);
  }

  public static DeleteMessageDialogUseCase newInstance(FeatureFlags featureFlags) {
    return new DeleteMessageDialogUseCase(featureFlags);
  }
}

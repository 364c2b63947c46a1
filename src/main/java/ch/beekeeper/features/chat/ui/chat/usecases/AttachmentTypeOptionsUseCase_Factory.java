/*
 * Creates AttachmentTypeOptionsUseCase instances for Dagger from providers of DeviceUtils and
 * FeatureFlags. create wraps the providers, and get asks each one for a value on every call. get
 * then passes both values to newInstance, which calls the constructor, so each get returns a new
 * use case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttachmentTypeOptionsUseCase_Factory implements Factory<AttachmentTypeOptionsUseCase> {
  private final Provider<DeviceUtils> deviceUtilsProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  public AttachmentTypeOptionsUseCase_Factory(Provider<DeviceUtils> deviceUtilsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.deviceUtilsProvider = deviceUtilsProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public AttachmentTypeOptionsUseCase get() {
    // Providers are asked in constructor order, DeviceUtils before FeatureFlags.
    return newInstance(deviceUtilsProvider.get(), featureFlagsProvider.get());
  }

  public static AttachmentTypeOptionsUseCase_Factory create(Provider<DeviceUtils> deviceUtilsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new AttachmentTypeOptionsUseCase_Factory(deviceUtilsProvider, featureFlagsProvider);
  }

  // Builds from values the caller already has, without any provider.
  public static AttachmentTypeOptionsUseCase newInstance(DeviceUtils deviceUtils,
      FeatureFlags featureFlags) {
    return new AttachmentTypeOptionsUseCase(deviceUtils, featureFlags);
  }
}

/*
 * Creates CanShareFilesUseCase instances for Dagger from providers of FileUtils and FeatureFlags.
 * get asks both providers on every call and passes the values to newInstance, which calls the
 * constructor, so each get returns a new use case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.file.FileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CanShareFilesUseCase_Factory implements Factory<CanShareFilesUseCase> {
  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  public CanShareFilesUseCase_Factory(Provider<FileUtils> fileUtilsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.fileUtilsProvider = fileUtilsProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public CanShareFilesUseCase get() {
    // Providers are asked in constructor order, FileUtils first.
    return newInstance(fileUtilsProvider.get(), featureFlagsProvider.get());
  }

  // Static creation point taking the providers in constructor order.
  public static CanShareFilesUseCase_Factory create(Provider<FileUtils> fileUtilsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new CanShareFilesUseCase_Factory(fileUtilsProvider, featureFlagsProvider);
  }

  // Builds from ready values without providers.
  public static CanShareFilesUseCase newInstance(FileUtils fileUtils, FeatureFlags featureFlags) {
    return new CanShareFilesUseCase(fileUtils, featureFlags);
  }
}

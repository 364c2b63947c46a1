/*
 * Dagger factory for ObserveMessageFileDownloadsUseCase, which combines the shared downloads
 * observer, the chat's download tag use case and the feature flags. get() reads the three
 * providers on each call and passes the results to newInstance in the constructor's order.
 * create() only stores the providers, and newInstance builds straight from values.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObserveMessageFileDownloadsUseCase_Factory implements Factory<ObserveMessageFileDownloadsUseCase> {
  // Holds one provider per constructor parameter for the factory's lifetime; they are read only in
  // get().
  private final Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider;

  private final Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  public ObserveMessageFileDownloadsUseCase_Factory(Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider,
      Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.observeFileDownloadsUseCaseProvider = observeFileDownloadsUseCaseProvider;
    this.fileDownloadTagUseCaseProvider = fileDownloadTagUseCaseProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public ObserveMessageFileDownloadsUseCase get() {
    // The arguments must follow the constructor order. Every call returns a new use case, which
    // shares dependencies only as far as their providers are scoped.
    return newInstance(observeFileDownloadsUseCaseProvider.get(), fileDownloadTagUseCaseProvider.get(), featureFlagsProvider.get());
  }

  public static ObserveMessageFileDownloadsUseCase_Factory create(Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider,
      Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new ObserveMessageFileDownloadsUseCase_Factory(observeFileDownloadsUseCaseProvider, fileDownloadTagUseCaseProvider, featureFlagsProvider);
  }

  public static ObserveMessageFileDownloadsUseCase newInstance(ObserveFileDownloadsUseCase observeFileDownloadsUseCase,
      FileDownloadTagUseCase fileDownloadTagUseCase, FeatureFlags featureFlags) {
    return new ObserveMessageFileDownloadsUseCase(observeFileDownloadsUseCase, fileDownloadTagUseCase, featureFlags);
  }
}

/*
 * Dagger factory for OpenFileWhenDownloadedUseCase, which needs the downloads observer, the chat's
 * download tag use case and the UI helper that builds open intents. get() reads all three
 * providers on each call and hands the results to newInstance in constructor order. create() only
 * stores the providers, and newInstance builds from ready values.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase;
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenFileWhenDownloadedUseCase_Factory implements Factory<OpenFileWhenDownloadedUseCase> {
  // Holds one provider per constructor parameter for the factory's lifetime; they are read only in
  // get().
  private final Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider;

  private final Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider;

  private final Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider;

  public OpenFileWhenDownloadedUseCase_Factory(Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider,
      Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider,
      Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider) {
    this.observeFileDownloadsUseCaseProvider = observeFileDownloadsUseCaseProvider;
    this.fileDownloadTagUseCaseProvider = fileDownloadTagUseCaseProvider;
    this.fileDownloadUIUtilsProvider = fileDownloadUIUtilsProvider;
  }

  @Override
  public OpenFileWhenDownloadedUseCase get() {
    // Each call returns a new use case with its own set of visible urls and its own state per
    // subscription. Dependencies are shared only as far as their providers decide.
    return newInstance(observeFileDownloadsUseCaseProvider.get(), fileDownloadTagUseCaseProvider.get(), fileDownloadUIUtilsProvider.get());
  }

  public static OpenFileWhenDownloadedUseCase_Factory create(Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider,
      Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider,
      Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider) {
    return new OpenFileWhenDownloadedUseCase_Factory(observeFileDownloadsUseCaseProvider, fileDownloadTagUseCaseProvider, fileDownloadUIUtilsProvider);
  }

  public static OpenFileWhenDownloadedUseCase newInstance(ObserveFileDownloadsUseCase observeFileDownloadsUseCase,
      FileDownloadTagUseCase fileDownloadTagUseCase, FileDownloadUIUtils fileDownloadUIUtils) {
    return new OpenFileWhenDownloadedUseCase(observeFileDownloadsUseCase, fileDownloadTagUseCase, fileDownloadUIUtils);
  }
}

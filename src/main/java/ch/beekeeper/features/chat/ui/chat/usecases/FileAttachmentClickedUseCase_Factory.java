/*
 * Dagger factory for FileAttachmentClickedUseCase. It stores one provider per constructor
 * dependency and, on each get(), resolves all six in constructor order and builds a new use case
 * through newInstance. The static create and newInstance are shortcuts for callers that hold
 * providers or ready instances.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase;
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileAttachmentClickedUseCase_Factory implements Factory<FileAttachmentClickedUseCase> {
  // Every field is a provider, so no dependency is built along with the factory. Each one is
  // resolved only inside get(), once per call.
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<FileDownloadUseCase> fileDownloadUseCaseProvider;

  private final Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider;

  private final Provider<FileDownloadUtils> fileDownloadUtilsProvider;

  private final Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  // Arguments are stored as given and none is resolved here, so a null provider would surface only
  // when get() calls it.
  public FileAttachmentClickedUseCase_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<FileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider,
      Provider<FileDownloadUtils> fileDownloadUtilsProvider,
      Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.fileDownloadUseCaseProvider = fileDownloadUseCaseProvider;
    this.fileDownloadTagUseCaseProvider = fileDownloadTagUseCaseProvider;
    this.fileDownloadUtilsProvider = fileDownloadUtilsProvider;
    this.fileDownloadUIUtilsProvider = fileDownloadUIUtilsProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public FileAttachmentClickedUseCase get() {
    // Argument order follows the constructor: repository, download use case, tag use case,
    // download utils, UI utils, feature flags. Each position has a distinct type, so a swap would
    // not compile.
    return newInstance(fileRepositoryProvider.get(), fileDownloadUseCaseProvider.get(), fileDownloadTagUseCaseProvider.get(), fileDownloadUtilsProvider.get(), fileDownloadUIUtilsProvider.get(), featureFlagsProvider.get());
  }

  public static FileAttachmentClickedUseCase_Factory create(Provider<FileRepository> fileRepositoryProvider,
      Provider<FileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<FileDownloadTagUseCase> fileDownloadTagUseCaseProvider,
      Provider<FileDownloadUtils> fileDownloadUtilsProvider,
      Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new FileAttachmentClickedUseCase_Factory(fileRepositoryProvider, fileDownloadUseCaseProvider, fileDownloadTagUseCaseProvider, fileDownloadUtilsProvider, fileDownloadUIUtilsProvider, featureFlagsProvider);
  }

  // Builds the use case directly from ready instances, in the same order as get().
  public static FileAttachmentClickedUseCase newInstance(FileRepository fileRepository,
      FileDownloadUseCase fileDownloadUseCase, FileDownloadTagUseCase fileDownloadTagUseCase,
      FileDownloadUtils fileDownloadUtils, FileDownloadUIUtils fileDownloadUIUtils,
      FeatureFlags featureFlags) {
    return new FileAttachmentClickedUseCase(fileRepository, fileDownloadUseCase, fileDownloadTagUseCase, fileDownloadUtils, fileDownloadUIUtils, featureFlags);
  }
}

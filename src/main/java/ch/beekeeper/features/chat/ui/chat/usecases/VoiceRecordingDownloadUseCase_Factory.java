/*
 * Dagger factory for VoiceRecordingDownloadUseCase. create stores providers for
 * FileDownloadUseCase and FileDownloadUtils, and get resolves both on each call and passes them to
 * newInstance, which calls the constructor.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences the listed warnings for the class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VoiceRecordingDownloadUseCase_Factory implements Factory<VoiceRecordingDownloadUseCase> {
  // The FileDownloadUseCase it yields starts the download whose download manager id the use case
  // then polls.
  private final Provider<FileDownloadUseCase> fileDownloadUseCaseProvider;

  private final Provider<FileDownloadUtils> fileDownloadUtilsProvider;

  public VoiceRecordingDownloadUseCase_Factory(Provider<FileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<FileDownloadUtils> fileDownloadUtilsProvider) {
    this.fileDownloadUseCaseProvider = fileDownloadUseCaseProvider;
    this.fileDownloadUtilsProvider = fileDownloadUtilsProvider;
  }

  @Override
  public VoiceRecordingDownloadUseCase get() {
    // Resolved in constructor order: the download use case first, then the utilities.
    return newInstance(fileDownloadUseCaseProvider.get(), fileDownloadUtilsProvider.get());
  }

  public static VoiceRecordingDownloadUseCase_Factory create(Provider<FileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<FileDownloadUtils> fileDownloadUtilsProvider) {
    return new VoiceRecordingDownloadUseCase_Factory(fileDownloadUseCaseProvider, fileDownloadUtilsProvider);
  }

  public static VoiceRecordingDownloadUseCase newInstance(FileDownloadUseCase fileDownloadUseCase,
      FileDownloadUtils fileDownloadUtils) {
    return new VoiceRecordingDownloadUseCase(fileDownloadUseCase, fileDownloadUtils);
  }
}

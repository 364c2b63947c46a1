/*
 * Builds UpdateFilesListUseCase for Dagger from providers of its six dependencies: the scheduler
 * provider, the file size check, the upload use case, the file repository, the file utilities and
 * the resource utilities. create makes the factory that Dagger keeps. Each get reads every
 * provider again and passes the results to newInstance. So each call yields a new use case whose
 * dependencies are as shared or as fresh as their providers make them.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases;

import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateFilesListUseCase_Factory implements Factory<UpdateFilesListUseCase> {
  // Like the other fields, this holds a provider, though its name lacks the Provider suffix the
  // others carry.
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider;

  private final Provider<FilesUploadUseCase> filesUploadUseCaseProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public UpdateFilesListUseCase_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider,
      Provider<FilesUploadUseCase> filesUploadUseCaseProvider,
      Provider<FileRepository> fileRepositoryProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<ResourceUtils> resourceUtilsProvider) {
    this.schedulerProvider = schedulerProvider;
    this.checkFileSizeUseCaseProvider = checkFileSizeUseCaseProvider;
    this.filesUploadUseCaseProvider = filesUploadUseCaseProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public UpdateFilesListUseCase get() {
    // Each get draws fresh values from all six providers, in the order of the constructor's
    // parameters.
    return newInstance(schedulerProvider.get(), checkFileSizeUseCaseProvider.get(), filesUploadUseCaseProvider.get(), fileRepositoryProvider.get(), fileUtilsProvider.get(), resourceUtilsProvider.get());
  }

  public static UpdateFilesListUseCase_Factory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider,
      Provider<FilesUploadUseCase> filesUploadUseCaseProvider,
      Provider<FileRepository> fileRepositoryProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<ResourceUtils> resourceUtilsProvider) {
    return new UpdateFilesListUseCase_Factory(schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider, fileUtilsProvider, resourceUtilsProvider);
  }

  public static UpdateFilesListUseCase newInstance(SchedulerProvider schedulerProvider,
      CheckFileSizeUseCase checkFileSizeUseCase, FilesUploadUseCase filesUploadUseCase,
      FileRepository fileRepository, FileUtils fileUtils, ResourceUtils resourceUtils) {
    // Passes the six dependencies straight to the constructor, the same path get takes after
    // reading the providers. Callers that already hold all six can use it directly.
    return new UpdateFilesListUseCase(schedulerProvider, checkFileSizeUseCase, filesUploadUseCase, fileRepository, fileUtils, resourceUtils);
  }
}

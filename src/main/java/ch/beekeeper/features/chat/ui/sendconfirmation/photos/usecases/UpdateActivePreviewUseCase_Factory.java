/*
 * A Dagger factory that builds UpdateActivePreviewUseCase from four providers. create only wraps
 * the providers. get asks each provider for its value on every call and passes the values to
 * newInstance. newInstance calls the constructor directly, so a caller that already holds the
 * dependencies can skip the providers. All three keep the constructor's order: scheduler provider,
 * size check, file utils, file repository.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases;

import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked, raw type and Kotlin internal warnings for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateActivePreviewUseCase_Factory implements Factory<UpdateActivePreviewUseCase> {
  // The providers are stored, not their values, so each get receives whatever the binding supplies
  // at that time.
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  public UpdateActivePreviewUseCase_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider,
      Provider<FileUtils> fileUtilsProvider, Provider<FileRepository> fileRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.checkFileSizeUseCaseProvider = checkFileSizeUseCaseProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public UpdateActivePreviewUseCase get() {
    // Each call constructs a new use case; nothing is cached in the factory.
    return newInstance(schedulerProvider.get(), checkFileSizeUseCaseProvider.get(), fileUtilsProvider.get(), fileRepositoryProvider.get());
  }

  public static UpdateActivePreviewUseCase_Factory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider,
      Provider<FileUtils> fileUtilsProvider, Provider<FileRepository> fileRepositoryProvider) {
    // Creating the factory reads no provider, so no dependency is built until get runs.
    return new UpdateActivePreviewUseCase_Factory(schedulerProvider, checkFileSizeUseCaseProvider, fileUtilsProvider, fileRepositoryProvider);
  }

  public static UpdateActivePreviewUseCase newInstance(SchedulerProvider schedulerProvider,
      CheckFileSizeUseCase checkFileSizeUseCase, FileUtils fileUtils, FileRepository fileRepository) {
    return new UpdateActivePreviewUseCase(schedulerProvider, checkFileSizeUseCase, fileUtils, fileRepository);
  }
}

/*
 * Dagger factory for FilesUploadUseCase. It keeps providers for FileUploadUseCase and FileUtils
 * and, on each get(), resolves both and passes them in that order to the constructor through
 * newInstance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FilesUploadUseCase_Factory implements Factory<FilesUploadUseCase> {
  // Both providers are resolved per get(), so building the factory creates neither dependency.
  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public FilesUploadUseCase_Factory(Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<FileUtils> fileUtilsProvider) {
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public FilesUploadUseCase get() {
    return newInstance(fileUploadUseCaseProvider.get(), fileUtilsProvider.get());
  }

  // create wraps the two providers in a new factory, while newInstance below takes ready instances
  // instead.
  public static FilesUploadUseCase_Factory create(Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<FileUtils> fileUtilsProvider) {
    return new FilesUploadUseCase_Factory(fileUploadUseCaseProvider, fileUtilsProvider);
  }

  public static FilesUploadUseCase newInstance(FileUploadUseCase fileUploadUseCase,
      FileUtils fileUtils) {
    return new FilesUploadUseCase(fileUploadUseCase, fileUtils);
  }
}

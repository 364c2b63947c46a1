/*
 * Dagger factory for OnFilesPickedUseCase. get() takes FileUtils from the provider on each call
 * and builds a new use case through newInstance; create() only stores the provider.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.file.FileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnFilesPickedUseCase_Factory implements Factory<OnFilesPickedUseCase> {
  private final Provider<FileUtils> fileUtilsProvider;

  public OnFilesPickedUseCase_Factory(Provider<FileUtils> fileUtilsProvider) {
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public OnFilesPickedUseCase get() {
    // Each call builds a new use case; whether they share FileUtils depends on the provider.
    return newInstance(fileUtilsProvider.get());
  }

  public static OnFilesPickedUseCase_Factory create(Provider<FileUtils> fileUtilsProvider) {
    return new OnFilesPickedUseCase_Factory(fileUtilsProvider);
  }

  public static OnFilesPickedUseCase newInstance(FileUtils fileUtils) {
    return new OnFilesPickedUseCase(fileUtils);
  }
}

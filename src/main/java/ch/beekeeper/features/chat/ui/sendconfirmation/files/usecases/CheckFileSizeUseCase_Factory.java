/*
 * Builds CheckFileSizeUseCase for Dagger from providers of the scheduler provider, the file
 * utilities and the user preferences. Dagger keeps one factory, made through create, and calls
 * get. get reads all three providers again each time, so every call yields a new use case holding
 * whatever instances the providers return.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases;

import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckFileSizeUseCase_Factory implements Factory<CheckFileSizeUseCase> {
  // Holds the Dagger provider of the SchedulerProvider, not the SchedulerProvider itself.
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public CheckFileSizeUseCase_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<FileUtils> fileUtilsProvider, Provider<UserPreferences> preferencesProvider) {
    this.schedulerProvider = schedulerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CheckFileSizeUseCase get() {
    return newInstance(schedulerProvider.get(), fileUtilsProvider.get(), preferencesProvider.get());
  }

  public static CheckFileSizeUseCase_Factory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<FileUtils> fileUtilsProvider, Provider<UserPreferences> preferencesProvider) {
    return new CheckFileSizeUseCase_Factory(schedulerProvider, fileUtilsProvider, preferencesProvider);
  }

  // Takes the dependencies in the order of the use case's constructor parameters.
  public static CheckFileSizeUseCase newInstance(SchedulerProvider schedulerProvider,
      FileUtils fileUtils, UserPreferences preferences) {
    return new CheckFileSizeUseCase(schedulerProvider, fileUtils, preferences);
  }
}

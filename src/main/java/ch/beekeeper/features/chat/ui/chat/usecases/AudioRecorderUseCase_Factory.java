/*
 * Creates AudioRecorderUseCase instances for Dagger, with one provider per constructor dependency.
 * create stores the seven providers, and get asks each one for a value and passes them to
 * newInstance, which calls the constructor. Every get yields a separate use case with its own
 * recording field. The code that subscribes and the code that calls stop must therefore hold the
 * same instance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.CacheFileManager;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.utils.VibrationUtils;
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudioRecorderUseCase_Factory implements Factory<AudioRecorderUseCase> {
  private final Provider<AudioRecorderFactory> audioRecorderFactoryProvider;

  private final Provider<CacheFileManager> cacheFileManagerProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<VibrationUtils> vibrationUtilsProvider;

  // Holds a Provider of SchedulerProvider; its name lacks the Provider suffix the other fields
  // carry.
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Clock> clockProvider;

  // Parameter order matches the use case constructor; get passes the values positionally through
  // newInstance.
  public AudioRecorderUseCase_Factory(Provider<AudioRecorderFactory> audioRecorderFactoryProvider,
      Provider<CacheFileManager> cacheFileManagerProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<VibrationUtils> vibrationUtilsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Clock> clockProvider) {
    // Only stores the providers; none is asked until get.
    this.audioRecorderFactoryProvider = audioRecorderFactoryProvider;
    this.cacheFileManagerProvider = cacheFileManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.vibrationUtilsProvider = vibrationUtilsProvider;
    this.schedulerProvider = schedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AudioRecorderUseCase get() {
    // Each call asks all seven providers, in constructor order. Whether they hand back shared or
    // new objects depends on their bindings.
    return newInstance(audioRecorderFactoryProvider.get(), cacheFileManagerProvider.get(), fileUtilsProvider.get(), vibrationUtilsProvider.get(), schedulerProvider.get(), userPreferencesProvider.get(), clockProvider.get());
  }

  // Static creation point with the same provider order as the constructor.
  public static AudioRecorderUseCase_Factory create(Provider<AudioRecorderFactory> audioRecorderFactoryProvider,
      Provider<CacheFileManager> cacheFileManagerProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<VibrationUtils> vibrationUtilsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Clock> clockProvider) {
    return new AudioRecorderUseCase_Factory(audioRecorderFactoryProvider, cacheFileManagerProvider, fileUtilsProvider, vibrationUtilsProvider, schedulerProvider, userPreferencesProvider, clockProvider);
  }

  // Builds from ready values, with no providers involved.
  public static AudioRecorderUseCase newInstance(AudioRecorderFactory audioRecorderFactory,
      CacheFileManager cacheFileManager, FileUtils fileUtils, VibrationUtils vibrationUtils,
      SchedulerProvider schedulerProvider, UserPreferences userPreferences, Clock clock) {
    return new AudioRecorderUseCase(audioRecorderFactory, cacheFileManager, fileUtils, vibrationUtils, schedulerProvider, userPreferences, clock);
  }
}

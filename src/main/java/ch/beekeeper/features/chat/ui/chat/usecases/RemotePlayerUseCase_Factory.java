/*
 * Lets Dagger build RemotePlayerUseCase from providers of the download use case, the local player
 * use case and the scheduler provider. create stores the providers, get pulls one value from each
 * and passes them on, and newInstance takes the values directly.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RemotePlayerUseCase_Factory implements Factory<RemotePlayerUseCase> {
  private final Provider<VoiceRecordingDownloadUseCase> voiceRecordingDownloadUseCaseProvider;

  private final Provider<LocalPlayerUseCase> localPlayerUseCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  // The parameter order matches the use case constructor: download, then local player, then
  // scheduler provider.
  public RemotePlayerUseCase_Factory(Provider<VoiceRecordingDownloadUseCase> voiceRecordingDownloadUseCaseProvider,
      Provider<LocalPlayerUseCase> localPlayerUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.voiceRecordingDownloadUseCaseProvider = voiceRecordingDownloadUseCaseProvider;
    this.localPlayerUseCaseProvider = localPlayerUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RemotePlayerUseCase get() {
    // A new use case is built on each call. Because the use case keeps download and queue state,
    // each instance has its own cache of downloaded recordings.
    return newInstance(voiceRecordingDownloadUseCaseProvider.get(), localPlayerUseCaseProvider.get(), schedulerProvider.get());
  }

  public static RemotePlayerUseCase_Factory create(Provider<VoiceRecordingDownloadUseCase> voiceRecordingDownloadUseCaseProvider,
      Provider<LocalPlayerUseCase> localPlayerUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RemotePlayerUseCase_Factory(voiceRecordingDownloadUseCaseProvider, localPlayerUseCaseProvider, schedulerProvider);
  }

  public static RemotePlayerUseCase newInstance(VoiceRecordingDownloadUseCase voiceRecordingDownloadUseCase,
      LocalPlayerUseCase localPlayerUseCase, SchedulerProvider schedulerProvider) {
    return new RemotePlayerUseCase(voiceRecordingDownloadUseCase, localPlayerUseCase, schedulerProvider);
  }
}

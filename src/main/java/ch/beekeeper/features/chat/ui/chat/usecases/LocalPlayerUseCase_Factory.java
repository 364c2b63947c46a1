/*
 * Dagger factory for LocalPlayerUseCase. get() takes an AudioPlayer from the provider on each call
 * and builds a new use case through newInstance; create() only wraps the provider.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocalPlayerUseCase_Factory implements Factory<LocalPlayerUseCase> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  public LocalPlayerUseCase_Factory(Provider<AudioPlayer> audioPlayerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public LocalPlayerUseCase get() {
    // Whether successive use cases share one player depends on how the AudioPlayer provider is
    // bound.
    return newInstance(audioPlayerProvider.get());
  }

  public static LocalPlayerUseCase_Factory create(Provider<AudioPlayer> audioPlayerProvider) {
    return new LocalPlayerUseCase_Factory(audioPlayerProvider);
  }

  public static LocalPlayerUseCase newInstance(AudioPlayer audioPlayer) {
    return new LocalPlayerUseCase(audioPlayer);
  }
}

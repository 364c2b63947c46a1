/*
 * Injects a MessageVoiceRecordingView's colors, which the view uses to tint its seek bar.
 * injectMembers asks the Provider for one value per call and passes it to the static injectColors,
 * which sets the field directly.
 */
package ch.beekeeper.features.chat.ui.chat.views;

import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageVoiceRecordingView_MembersInjector implements MembersInjector<MessageVoiceRecordingView> {
  private final Provider<BeekeeperColors> colorsProvider;

  public MessageVoiceRecordingView_MembersInjector(Provider<BeekeeperColors> colorsProvider) {
    this.colorsProvider = colorsProvider;
  }

  public static MembersInjector<MessageVoiceRecordingView> create(Provider<BeekeeperColors> colorsProvider) {
    return new MessageVoiceRecordingView_MembersInjector(colorsProvider);
  }

  @Override
  public void injectMembers(MessageVoiceRecordingView instance) {
    injectColors(instance, colorsProvider.get());
  }

  public static void injectColors(MessageVoiceRecordingView instance, BeekeeperColors colors) {
    instance.colors = colors;
  }
}

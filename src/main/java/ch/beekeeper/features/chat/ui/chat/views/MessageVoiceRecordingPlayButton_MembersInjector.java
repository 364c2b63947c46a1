/*
 * Gives a MessageVoiceRecordingPlayButton the colors it tints its icon with. injectMembers pulls
 * one value from the Provider on each call and passes it to the static injectColors, which writes
 * the field straight on the instance, so that field cannot be private.
 */
package ch.beekeeper.features.chat.ui.chat.views;

import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageVoiceRecordingPlayButton_MembersInjector implements MembersInjector<MessageVoiceRecordingPlayButton> {
  private final Provider<BeekeeperColors> colorsProvider;

  public MessageVoiceRecordingPlayButton_MembersInjector(Provider<BeekeeperColors> colorsProvider) {
    this.colorsProvider = colorsProvider;
  }

  public static MembersInjector<MessageVoiceRecordingPlayButton> create(Provider<BeekeeperColors> colorsProvider) {
    return new MessageVoiceRecordingPlayButton_MembersInjector(colorsProvider);
  }

  @Override
  public void injectMembers(MessageVoiceRecordingPlayButton instance) {
    injectColors(instance, colorsProvider.get());
  }

  public static void injectColors(MessageVoiceRecordingPlayButton instance, BeekeeperColors colors) {
    instance.colors = colors;
  }
}

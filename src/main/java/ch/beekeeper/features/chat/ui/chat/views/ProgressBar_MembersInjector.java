/*
 * Sets the colors of the chat ProgressBar, used for its tint. injectMembers takes one value from
 * the Provider per call and hands it to the static injectColors, which assigns the field directly.
 */
package ch.beekeeper.features.chat.ui.chat.views;

import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressBar_MembersInjector implements MembersInjector<ProgressBar> {
  private final Provider<BeekeeperColors> colorsProvider;

  public ProgressBar_MembersInjector(Provider<BeekeeperColors> colorsProvider) {
    this.colorsProvider = colorsProvider;
  }

  public static MembersInjector<ProgressBar> create(Provider<BeekeeperColors> colorsProvider) {
    return new ProgressBar_MembersInjector(colorsProvider);
  }

  @Override
  public void injectMembers(ProgressBar instance) {
    injectColors(instance, colorsProvider.get());
  }

  public static void injectColors(ProgressBar instance, BeekeeperColors colors) {
    instance.colors = colors;
  }
}

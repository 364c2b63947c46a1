/*
 * Dagger members injector for RtfComposerView: injectMembers asks the colors provider for a value
 * on every call and hands it to injectColors, which writes the view's colors field directly, so
 * that field must stay reachable from this package.
 */
package ch.beekeeper.features.chat.ui.chat.views.html;

import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RtfComposerView_MembersInjector implements MembersInjector<RtfComposerView> {
  private final Provider<BeekeeperColors> colorsProvider;

  public RtfComposerView_MembersInjector(Provider<BeekeeperColors> colorsProvider) {
    this.colorsProvider = colorsProvider;
  }

  public static MembersInjector<RtfComposerView> create(Provider<BeekeeperColors> colorsProvider) {
    return new RtfComposerView_MembersInjector(colorsProvider);
  }

  @Override
  public void injectMembers(RtfComposerView instance) {
    injectColors(instance, colorsProvider.get());
  }

  public static void injectColors(RtfComposerView instance, BeekeeperColors colors) {
    instance.colors = colors;
  }
}

/*
 * Sets the colors an EnterLinkView paints its save button with. injectMembers takes one value from
 * the Provider each time and passes it to the static injectColors, which writes the field
 * directly.
 */
package ch.beekeeper.features.chat.ui.chat.views.html;

import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterLinkView_MembersInjector implements MembersInjector<EnterLinkView> {
  private final Provider<BeekeeperColors> colorsProvider;

  public EnterLinkView_MembersInjector(Provider<BeekeeperColors> colorsProvider) {
    this.colorsProvider = colorsProvider;
  }

  public static MembersInjector<EnterLinkView> create(Provider<BeekeeperColors> colorsProvider) {
    return new EnterLinkView_MembersInjector(colorsProvider);
  }

  @Override
  public void injectMembers(EnterLinkView instance) {
    injectColors(instance, colorsProvider.get());
  }

  public static void injectColors(EnterLinkView instance, BeekeeperColors colors) {
    instance.colors = colors;
  }
}

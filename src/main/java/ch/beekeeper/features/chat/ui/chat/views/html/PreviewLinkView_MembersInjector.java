/*
 * Supplies a PreviewLinkView with the colors used for its link text. injectMembers takes one value
 * from the Provider per call, and the static injectColors writes it into the field directly.
 */
package ch.beekeeper.features.chat.ui.chat.views.html;

import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewLinkView_MembersInjector implements MembersInjector<PreviewLinkView> {
  private final Provider<BeekeeperColors> colorsProvider;

  public PreviewLinkView_MembersInjector(Provider<BeekeeperColors> colorsProvider) {
    this.colorsProvider = colorsProvider;
  }

  public static MembersInjector<PreviewLinkView> create(Provider<BeekeeperColors> colorsProvider) {
    return new PreviewLinkView_MembersInjector(colorsProvider);
  }

  @Override
  public void injectMembers(PreviewLinkView instance) {
    injectColors(instance, colorsProvider.get());
  }

  public static void injectColors(PreviewLinkView instance, BeekeeperColors colors) {
    instance.colors = colors;
  }
}

/*
 * Sets the router field of a RoutingInitializer. injectMembers reads the provider once per call
 * and writes the value through injectRouter, which has to happen before initialize reads the
 * lateinit router.
 */
package ch.beekeeper.features.chat.routing;

import ch.beekeeper.sdk.ui.routing.BeekeeperRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutingInitializer_MembersInjector implements MembersInjector<RoutingInitializer> {
  private final Provider<BeekeeperRouter> routerProvider;

  public RoutingInitializer_MembersInjector(Provider<BeekeeperRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<RoutingInitializer> create(Provider<BeekeeperRouter> routerProvider) {
    return new RoutingInitializer_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(RoutingInitializer instance) {
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(RoutingInitializer instance, BeekeeperRouter router) {
    instance.router = router;
  }
}

/*
 * Supplies BeekeeperRouter instances: get() builds a new router with no routes, so routes
 * registered at start are seen later only if a scope keeps one instance. The factory is made once,
 * lazily.
 */
package ch.beekeeper.sdk.ui.routing;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BeekeeperRouter_Factory implements Factory<BeekeeperRouter> {
  @Override
  public BeekeeperRouter get() {
    return newInstance();
  }

  public static BeekeeperRouter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BeekeeperRouter newInstance() {
    return new BeekeeperRouter();
  }

  private static final class InstanceHolder {
    private static final BeekeeperRouter_Factory INSTANCE = new BeekeeperRouter_Factory();
  }
}

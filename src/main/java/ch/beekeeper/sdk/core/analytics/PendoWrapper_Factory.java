/*
 * Builds PendoWrapper instances for injection through one shared factory object.
 */
package ch.beekeeper.sdk.core.analytics;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PendoWrapper_Factory implements Factory<PendoWrapper> {
  @Override
  public PendoWrapper get() {
    // Each get returns a new PendoWrapper, whose application stays null until setup runs.
    return newInstance();
  }

  public static PendoWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PendoWrapper newInstance() {
    return new PendoWrapper();
  }

  // Holds the single factory, which the JVM creates when create first touches this class.
  private static final class InstanceHolder {
    private static final PendoWrapper_Factory INSTANCE = new PendoWrapper_Factory();
  }
}

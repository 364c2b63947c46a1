/*
 * Dagger factory for BeekeeperConfig. It has no dependencies, so one factory instance, created
 * when create() first loads the holder class, serves every caller. Each get() still makes a new
 * config, so any caching for @Singleton happens outside this factory.
 */
package ch.beekeeper.sdk.core.config;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BeekeeperConfig_Factory implements Factory<BeekeeperConfig> {
  @Override
  public BeekeeperConfig get() {
    return newInstance();
  }

  public static BeekeeperConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BeekeeperConfig newInstance() {
    return new BeekeeperConfig();
  }

  private static final class InstanceHolder {
    private static final BeekeeperConfig_Factory INSTANCE = new BeekeeperConfig_Factory();
  }
}

/*
 * Builds Analytics for injection; the factory itself holds no state and is shared.
 */
package ch.beekeeper.sdk.core.analytics;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Analytics_Factory implements Factory<Analytics> {
  @Override
  public Analytics get() {
    // Every get builds a new Analytics, which loads Itly in its constructor.
    return newInstance();
  }

  public static Analytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Analytics newInstance() {
    return new Analytics();
  }

  // The JVM creates the holder's instance once, the first time create is used.
  private static final class InstanceHolder {
    private static final Analytics_Factory INSTANCE = new Analytics_Factory();
  }
}

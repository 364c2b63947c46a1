/*
 * Dagger factory for SharingTargetProvider: get() and newInstance() build a new provider on each
 * call because the constructor needs nothing, while create() hands out one shared factory.
 */
package ch.beekeeper.sdk.ui.sharing;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SharingTargetProvider_Factory implements Factory<SharingTargetProvider> {
  @Override
  public SharingTargetProvider get() {
    return newInstance();
  }

  public static SharingTargetProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharingTargetProvider newInstance() {
    return new SharingTargetProvider();
  }

  // Initialized on first access, when create() first runs.
  private static final class InstanceHolder {
    private static final SharingTargetProvider_Factory INSTANCE = new SharingTargetProvider_Factory();
  }
}

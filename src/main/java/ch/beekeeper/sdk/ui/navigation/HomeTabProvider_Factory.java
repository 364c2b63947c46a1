/*
 * Supplies HomeTabProvider instances: get() builds a new, empty one on each call, so one shared
 * instance relies on scoping outside this factory. The stateless factory itself is made once, on
 * the first call to create.
 */
package ch.beekeeper.sdk.ui.navigation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeTabProvider_Factory implements Factory<HomeTabProvider> {
  @Override
  public HomeTabProvider get() {
    return newInstance();
  }

  public static HomeTabProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeTabProvider newInstance() {
    return new HomeTabProvider();
  }

  private static final class InstanceHolder {
    private static final HomeTabProvider_Factory INSTANCE = new HomeTabProvider_Factory();
  }
}

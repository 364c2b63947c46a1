/*
 * Supplies AppLifecycleObserver instances to the dependency graph; every get() builds a new
 * observer, while the factory itself is one shared instance.
 */
package ch.beekeeper.sdk.core.utils.lifecycle;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppLifecycleObserver_Factory implements Factory<AppLifecycleObserver> {
  @Override
  public AppLifecycleObserver get() {
    return newInstance();
  }

  public static AppLifecycleObserver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppLifecycleObserver newInstance() {
    return new AppLifecycleObserver();
  }

  // The holder class creates the factory only when create() first reads it.
  private static final class InstanceHolder {
    private static final AppLifecycleObserver_Factory INSTANCE = new AppLifecycleObserver_Factory();
  }
}

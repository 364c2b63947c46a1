/*
 * Supplies PushNotificationHandler instances: each get() makes a new handler with no filters, so
 * filters are shared only when a scope above this factory keeps one instance. The factory is
 * created once, lazily.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushNotificationHandler_Factory implements Factory<PushNotificationHandler> {
  @Override
  public PushNotificationHandler get() {
    return newInstance();
  }

  public static PushNotificationHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationHandler newInstance() {
    return new PushNotificationHandler();
  }

  private static final class InstanceHolder {
    private static final PushNotificationHandler_Factory INSTANCE = new PushNotificationHandler_Factory();
  }
}

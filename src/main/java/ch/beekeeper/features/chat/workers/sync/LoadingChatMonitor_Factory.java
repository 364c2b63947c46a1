/*
 * Builds LoadingChatMonitor objects, which take no dependencies. get() makes a new one on each
 * call.
 */
package ch.beekeeper.features.chat.workers.sync;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadingChatMonitor_Factory implements Factory<LoadingChatMonitor> {
  @Override
  public LoadingChatMonitor get() {
    return newInstance();
  }

  public static LoadingChatMonitor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadingChatMonitor newInstance() {
    return new LoadingChatMonitor();
  }

  // This class is loaded on the first create() call, so the one shared factory is made lazily and
  // only once.
  private static final class InstanceHolder {
    private static final LoadingChatMonitor_Factory INSTANCE = new LoadingChatMonitor_Factory();
  }
}

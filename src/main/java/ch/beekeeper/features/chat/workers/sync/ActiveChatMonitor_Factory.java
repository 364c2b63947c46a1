/*
 * Creates ActiveChatMonitor objects with the SchedulerProvider its provider gives. Every get()
 * call builds a new monitor, so whether monitors are shared depends on the binding's scope.
 */
package ch.beekeeper.features.chat.workers.sync;

import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActiveChatMonitor_Factory implements Factory<ActiveChatMonitor> {
  private final Provider<SchedulerProvider> schedulerProvider;

  public ActiveChatMonitor_Factory(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ActiveChatMonitor get() {
    // The scheduler provider is requested at each call rather than once.
    return newInstance(schedulerProvider.get());
  }

  public static ActiveChatMonitor_Factory create(Provider<SchedulerProvider> schedulerProvider) {
    return new ActiveChatMonitor_Factory(schedulerProvider);
  }

  public static ActiveChatMonitor newInstance(SchedulerProvider schedulerProvider) {
    return new ActiveChatMonitor(schedulerProvider);
  }
}

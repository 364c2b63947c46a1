/*
 * Dagger factory for FloatingDateUseCase. It resolves the SchedulerProvider on each get() and
 * builds a new use case through newInstance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FloatingDateUseCase_Factory implements Factory<FloatingDateUseCase> {
  private final Provider<SchedulerProvider> schedulerProvider;

  public FloatingDateUseCase_Factory(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FloatingDateUseCase get() {
    // Each call yields a new use case with its own scrolling and date subjects, so two calls give
    // independent label streams.
    return newInstance(schedulerProvider.get());
  }

  public static FloatingDateUseCase_Factory create(Provider<SchedulerProvider> schedulerProvider) {
    return new FloatingDateUseCase_Factory(schedulerProvider);
  }

  public static FloatingDateUseCase newInstance(SchedulerProvider schedulerProvider) {
    return new FloatingDateUseCase(schedulerProvider);
  }
}

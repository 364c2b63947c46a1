/*
 * Builds ProgressBarUseCase instances for Dagger's object graph from two providers, one for the
 * chat repository and one for the scheduler provider. The graph calls create once with the
 * providers and then calls get each time it needs a use case. newInstance can also be called
 * directly with ready dependencies.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProgressBarUseCase_Factory implements Factory<ProgressBarUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ProgressBarUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ProgressBarUseCase get() {
    // Each call asks both providers again and builds a new use case, so the factory itself keeps
    // no instance.
    return newInstance(chatRepositoryProvider.get(), schedulerProvider.get());
  }

  public static ProgressBarUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ProgressBarUseCase_Factory(chatRepositoryProvider, schedulerProvider);
  }

  public static ProgressBarUseCase newInstance(ChatRepository chatRepository,
      SchedulerProvider schedulerProvider) {
    return new ProgressBarUseCase(chatRepository, schedulerProvider);
  }
}

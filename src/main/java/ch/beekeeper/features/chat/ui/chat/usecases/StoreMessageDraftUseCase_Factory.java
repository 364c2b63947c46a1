/*
 * Builds StoreMessageDraftUseCase for Dagger from a chat repository provider and a scheduler
 * provider. create keeps the providers, and get resolves both on each call.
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
public final class StoreMessageDraftUseCase_Factory implements Factory<StoreMessageDraftUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  // The providers are stored unresolved, and nothing is requested from them until get runs.
  public StoreMessageDraftUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public StoreMessageDraftUseCase get() {
    // Each call resolves both providers again and returns a new use case.
    return newInstance(chatRepositoryProvider.get(), schedulerProvider.get());
  }

  public static StoreMessageDraftUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new StoreMessageDraftUseCase_Factory(chatRepositoryProvider, schedulerProvider);
  }

  // Takes ready values in constructor order, so the use case can be built without the graph.
  public static StoreMessageDraftUseCase newInstance(ChatRepository chatRepository,
      SchedulerProvider schedulerProvider) {
    return new StoreMessageDraftUseCase(chatRepository, schedulerProvider);
  }
}

/*
 * Dagger factory for GetNextMessageParametersUseCase. Each get() resolves the ChatRepository
 * provider and builds a new use case through newInstance, and create wraps a provider in a new
 * factory.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetNextMessageParametersUseCase_Factory implements Factory<GetNextMessageParametersUseCase> {
  // Resolved in get() and never in the constructor, so building the factory does not create the
  // repository.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public GetNextMessageParametersUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetNextMessageParametersUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static GetNextMessageParametersUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new GetNextMessageParametersUseCase_Factory(chatRepositoryProvider);
  }

  // Builds the use case straight from a repository.
  public static GetNextMessageParametersUseCase newInstance(ChatRepository chatRepository) {
    return new GetNextMessageParametersUseCase(chatRepository);
  }
}

/*
 * Builds FetchMessageDetailsUseCase for Dagger from a chat repository and a profile lookup use
 * case. Dagger keeps one factory, made through create, and calls get. get draws both dependencies
 * from their providers at that moment, so each call builds a new use case. newInstance lets
 * callers that already hold both dependencies skip the providers.
 */
package ch.beekeeper.features.chat.ui.messageinfo.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FetchMessageDetailsUseCase_Factory implements Factory<FetchMessageDetailsUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  public FetchMessageDetailsUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
  }

  @Override
  public FetchMessageDetailsUseCase get() {
    // The providers are read on every get, not in the constructor, so each dependency's provider
    // decides whether it is shared or fresh.
    return newInstance(chatRepositoryProvider.get(), simpleProfileLookupUseCaseProvider.get());
  }

  public static FetchMessageDetailsUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider) {
    return new FetchMessageDetailsUseCase_Factory(chatRepositoryProvider, simpleProfileLookupUseCaseProvider);
  }

  public static FetchMessageDetailsUseCase newInstance(ChatRepository chatRepository,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase) {
    return new FetchMessageDetailsUseCase(chatRepository, simpleProfileLookupUseCase);
  }
}

/*
 * Builds LoadMessageDraftUseCase instances for Dagger from a ChatRepository provider. get() asks
 * the provider for a repository on each call and hands it to newInstance, which calls the
 * constructor directly.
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
public final class LoadMessageDraftUseCase_Factory implements Factory<LoadMessageDraftUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public LoadMessageDraftUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public LoadMessageDraftUseCase get() {
    // The provider is read on every get(), so each use case holds whatever repository the provider
    // returns at that moment.
    return newInstance(chatRepositoryProvider.get());
  }

  public static LoadMessageDraftUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new LoadMessageDraftUseCase_Factory(chatRepositoryProvider);
  }

  public static LoadMessageDraftUseCase newInstance(ChatRepository chatRepository) {
    return new LoadMessageDraftUseCase(chatRepository);
  }
}

/*
 * Creates CancelMessageSendingUseCase instances for Dagger from a ChatRepository provider. get
 * asks the provider on each call and hands the value to newInstance, which calls the constructor.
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
public final class CancelMessageSendingUseCase_Factory implements Factory<CancelMessageSendingUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public CancelMessageSendingUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public CancelMessageSendingUseCase get() {
    // Returns a new use case per call; the repository may be shared, depending on its binding.
    return newInstance(chatRepositoryProvider.get());
  }

  public static CancelMessageSendingUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new CancelMessageSendingUseCase_Factory(chatRepositoryProvider);
  }

  // Builds from a ready repository without a provider.
  public static CancelMessageSendingUseCase newInstance(ChatRepository chatRepository) {
    return new CancelMessageSendingUseCase(chatRepository);
  }
}

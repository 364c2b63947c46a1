/*
 * Dagger factory for CustomKeyboardOptionSelectedUseCase. It holds a ChatRepository provider and,
 * on each get(), resolves it and calls the constructor through newInstance.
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
public final class CustomKeyboardOptionSelectedUseCase_Factory implements Factory<CustomKeyboardOptionSelectedUseCase> {
  // This is kept as a provider rather than an instance, so the repository is looked up per get()
  // instead of once when the factory is built.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public CustomKeyboardOptionSelectedUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public CustomKeyboardOptionSelectedUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  // Static entry point for callers that hold only the provider.
  public static CustomKeyboardOptionSelectedUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new CustomKeyboardOptionSelectedUseCase_Factory(chatRepositoryProvider);
  }

  public static CustomKeyboardOptionSelectedUseCase newInstance(ChatRepository chatRepository) {
    return new CustomKeyboardOptionSelectedUseCase(chatRepository);
  }
}

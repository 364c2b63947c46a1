/*
 * Builds RemovedFromChatUseCase for Dagger from a chat repository provider and a user preferences
 * provider. create keeps the providers, and get resolves them on each call.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RemovedFromChatUseCase_Factory implements Factory<RemovedFromChatUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public RemovedFromChatUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RemovedFromChatUseCase get() {
    // Each call resolves both providers and returns a new use case, built by newInstance with the
    // values in constructor order.
    return newInstance(chatRepositoryProvider.get(), preferencesProvider.get());
  }

  public static RemovedFromChatUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new RemovedFromChatUseCase_Factory(chatRepositoryProvider, preferencesProvider);
  }

  // Takes ready values, so callers outside the graph can build the use case directly.
  public static RemovedFromChatUseCase newInstance(ChatRepository chatRepository,
      UserPreferences preferences) {
    return new RemovedFromChatUseCase(chatRepository, preferences);
  }
}

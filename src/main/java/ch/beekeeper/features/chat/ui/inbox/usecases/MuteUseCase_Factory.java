/*
 * Creates MuteUseCase for the dependency graph. get resolves the repository provider and builds a
 * new use case each time; create and the constructor only keep the provider.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MuteUseCase_Factory implements Factory<MuteUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public MuteUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public MuteUseCase get() {
    return newInstance(chatRepositoryProvider.get());
  }

  public static MuteUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new MuteUseCase_Factory(chatRepositoryProvider);
  }

  public static MuteUseCase newInstance(ChatRepository chatRepository) {
    return new MuteUseCase(chatRepository);
  }
}

package ch.beekeeper.features.chat.usecases.unreadmarker;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckIfCanUpdateUnreadMarkerUseCase_Factory implements Factory<CheckIfCanUpdateUnreadMarkerUseCase> {
  private final Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public CheckIfCanUpdateUnreadMarkerUseCase_Factory(Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.unreadMarkerRepositoryProvider = unreadMarkerRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public CheckIfCanUpdateUnreadMarkerUseCase get() {
    return newInstance(unreadMarkerRepositoryProvider.get(), chatRepositoryProvider.get());
  }

  public static CheckIfCanUpdateUnreadMarkerUseCase_Factory create(Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new CheckIfCanUpdateUnreadMarkerUseCase_Factory(unreadMarkerRepositoryProvider, chatRepositoryProvider);
  }

  public static CheckIfCanUpdateUnreadMarkerUseCase newInstance(UnreadMarkerRepository unreadMarkerRepository,
      ChatRepository chatRepository) {
    return new CheckIfCanUpdateUnreadMarkerUseCase(unreadMarkerRepository, chatRepository);
  }
}

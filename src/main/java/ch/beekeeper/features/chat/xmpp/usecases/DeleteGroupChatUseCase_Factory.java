/*
 * Builds DeleteGroupChatUseCase objects for Dagger by holding one Provider for each constructor
 * dependency and resolving them only when get() is called. create() wraps the three providers in a
 * factory. get() pulls a current value from each provider and hands them to newInstance(), which
 * calls the constructor directly and so also works with repositories that are already built.
 */
package ch.beekeeper.features.chat.xmpp.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteGroupChatUseCase_Factory implements Factory<DeleteGroupChatUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  private final Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider;

  /**
   * Only stores the providers without calling them, so no repository is resolved until get() runs.
   */
  public DeleteGroupChatUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.unreadMarkerRepositoryProvider = unreadMarkerRepositoryProvider;
  }

  @Override
  public DeleteGroupChatUseCase get() {
    // Each call asks all three providers again, left to right, and builds a new use case; whether
    // the repositories are shared between calls depends on each provider's scope.
    return newInstance(chatRepositoryProvider.get(), groupChatRepositoryProvider.get(), unreadMarkerRepositoryProvider.get());
  }

  public static DeleteGroupChatUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider) {
    return new DeleteGroupChatUseCase_Factory(chatRepositoryProvider, groupChatRepositoryProvider, unreadMarkerRepositoryProvider);
  }

  public static DeleteGroupChatUseCase newInstance(ChatRepository chatRepository,
      GroupChatRepository groupChatRepository, UnreadMarkerRepository unreadMarkerRepository) {
    return new DeleteGroupChatUseCase(chatRepository, groupChatRepository, unreadMarkerRepository);
  }
}

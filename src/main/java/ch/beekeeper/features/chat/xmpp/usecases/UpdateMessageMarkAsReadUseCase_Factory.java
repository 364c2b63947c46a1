/*
 * Produces UpdateMessageMarkAsReadUseCase objects for Dagger from three providers: the chat
 * repository, plus FetchRedDotUseCase and UpdateUnreadMarkerUseCase from other feature packages.
 * The providers stay unresolved until get(), which fetches all three and forwards them to
 * newInstance(), the single place that calls the constructor.
 */
package ch.beekeeper.features.chat.xmpp.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateMessageMarkAsReadUseCase_Factory implements Factory<UpdateMessageMarkAsReadUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider;

  private final Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider;

  /**
   * Only assigns the providers and never calls them here, so any error in resolving a dependency
   * surfaces from get() rather than when the factory is built.
   */
  public UpdateMessageMarkAsReadUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider,
      Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.fetchRedDotUseCaseProvider = fetchRedDotUseCaseProvider;
    this.updateUnreadMarkerUseCaseProvider = updateUnreadMarkerUseCaseProvider;
  }

  @Override
  public UpdateMessageMarkAsReadUseCase get() {
    // Resolves the three providers in constructor order (repository, red dot fetcher, unread
    // marker updater) and returns a new instance on each call.
    return newInstance(chatRepositoryProvider.get(), fetchRedDotUseCaseProvider.get(), updateUnreadMarkerUseCaseProvider.get());
  }

  public static UpdateMessageMarkAsReadUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider,
      Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider) {
    return new UpdateMessageMarkAsReadUseCase_Factory(chatRepositoryProvider, fetchRedDotUseCaseProvider, updateUnreadMarkerUseCaseProvider);
  }

  public static UpdateMessageMarkAsReadUseCase newInstance(ChatRepository chatRepository,
      FetchRedDotUseCase fetchRedDotUseCase, UpdateUnreadMarkerUseCase updateUnreadMarkerUseCase) {
    return new UpdateMessageMarkAsReadUseCase(chatRepository, fetchRedDotUseCase, updateUnreadMarkerUseCase);
  }
}

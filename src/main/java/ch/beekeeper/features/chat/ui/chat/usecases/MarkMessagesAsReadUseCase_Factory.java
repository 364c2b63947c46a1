/*
 * Supplies MarkMessagesAsReadUseCase instances to Dagger from four providers. They supply the chat
 * repository, the use case that marks a whole chat as read, and two unread-marker use cases, one
 * that checks whether the marker may be updated and one that updates it. Construction only keeps
 * the providers. Each get() resolves the four in constructor order and passes them through
 * newInstance to the use case constructor, giving a new object per call. create and newInstance
 * are static alternatives for callers holding providers or resolved objects.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MarkMessagesAsReadUseCase_Factory implements Factory<MarkMessagesAsReadUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  // Yields MarkChatAsReadUseCase, which is imported from the inbox use-case package rather than
  // this chat one.
  private final Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider;

  private final Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider;

  private final Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider;

  // The parameters are stored as given without checks, so a null provider surfaces as a
  // NullPointerException only when get() calls it.
  public MarkMessagesAsReadUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider,
      Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.markChatAsReadUseCaseProvider = markChatAsReadUseCaseProvider;
    this.checkIfCanUpdateUnreadMarkerUseCaseProvider = checkIfCanUpdateUnreadMarkerUseCaseProvider;
    this.updateUnreadMarkerUseCaseProvider = updateUnreadMarkerUseCaseProvider;
  }

  @Override
  public MarkMessagesAsReadUseCase get() {
    // Providers are asked left to right, so an exception from
    // checkIfCanUpdateUnreadMarkerUseCaseProvider means updateUnreadMarkerUseCaseProvider is never
    // asked and no use case is built.
    return newInstance(chatRepositoryProvider.get(), markChatAsReadUseCaseProvider.get(), checkIfCanUpdateUnreadMarkerUseCaseProvider.get(), updateUnreadMarkerUseCaseProvider.get());
  }

  public static MarkMessagesAsReadUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider,
      Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider,
      Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider) {
    return new MarkMessagesAsReadUseCase_Factory(chatRepositoryProvider, markChatAsReadUseCaseProvider, checkIfCanUpdateUnreadMarkerUseCaseProvider, updateUnreadMarkerUseCaseProvider);
  }

  public static MarkMessagesAsReadUseCase newInstance(ChatRepository chatRepository,
      MarkChatAsReadUseCase markChatAsReadUseCase,
      CheckIfCanUpdateUnreadMarkerUseCase checkIfCanUpdateUnreadMarkerUseCase,
      UpdateUnreadMarkerUseCase updateUnreadMarkerUseCase) {
    return new MarkMessagesAsReadUseCase(chatRepository, markChatAsReadUseCase, checkIfCanUpdateUnreadMarkerUseCase, updateUnreadMarkerUseCase);
  }
}

/*
 * Dagger factory for TrackingHelper, which is built from the chat repository, the group chat
 * repository and the file repository. create keeps the three providers, and each get resolves them
 * again and hands them to newInstance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.sdk.core.domains.files.FileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses the listed warnings for the class; behavior is unaffected.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingHelper_Factory implements Factory<TrackingHelper> {
  // None of the three providers is called before get, so creating the factory builds no
  // repository.
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  public TrackingHelper_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public TrackingHelper get() {
    // Providers are asked in constructor order. The three types all differ, so a mismatch in order
    // fails to compile rather than swapping repositories.
    return newInstance(chatRepositoryProvider.get(), groupChatRepositoryProvider.get(), fileRepositoryProvider.get());
  }

  public static TrackingHelper_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    return new TrackingHelper_Factory(chatRepositoryProvider, groupChatRepositoryProvider, fileRepositoryProvider);
  }

  public static TrackingHelper newInstance(ChatRepository chatRepository,
      GroupChatRepository groupChatRepository, FileRepository fileRepository) {
    return new TrackingHelper(chatRepository, groupChatRepository, fileRepository);
  }
}

/*
 * Builds SyncChatsUseCase objects for Dagger from seven providers: repositories for chats, group
 * chats and profiles, the active and loading chat monitors, the inbox limit use case and the inbox
 * save use case. The constructor and create only store the providers, get asks each one for a
 * value, and newInstance passes the seven values to the use case constructor. Nothing is resolved
 * until get is called, so building the factory never touches the repositories or monitors.
 */
package ch.beekeeper.features.chat.workers.sync.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncChatsUseCase_Factory implements Factory<SyncChatsUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ActiveChatMonitor> activeChatMonitorProvider;

  /**
   * Can be filled with a DetermineInboxLimitUseCase_Factory, since Dagger's Factory extends
   * Provider; that factory builds a new DetermineInboxLimitUseCase on each get, so each
   * SyncChatsUseCase built here then gets its own.
   */
  private final Provider<DetermineInboxLimitUseCase> determineInboxLimitUseCaseProvider;

  private final Provider<SaveInboxUseCase> saveInboxUseCaseProvider;

  private final Provider<LoadingChatMonitor> loadingChatMonitorProvider;

  public SyncChatsUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider,
      Provider<DetermineInboxLimitUseCase> determineInboxLimitUseCaseProvider,
      Provider<SaveInboxUseCase> saveInboxUseCaseProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.activeChatMonitorProvider = activeChatMonitorProvider;
    this.determineInboxLimitUseCaseProvider = determineInboxLimitUseCaseProvider;
    this.saveInboxUseCaseProvider = saveInboxUseCaseProvider;
    this.loadingChatMonitorProvider = loadingChatMonitorProvider;
  }

  @Override
  public SyncChatsUseCase get() {
    // Each get queries all seven providers in constructor order, so a new SyncChatsUseCase is
    // built every time; if any provider throws, the providers after it are not called.
    return newInstance(chatRepositoryProvider.get(), groupChatRepositoryProvider.get(), profileRepositoryProvider.get(), activeChatMonitorProvider.get(), determineInboxLimitUseCaseProvider.get(), saveInboxUseCaseProvider.get(), loadingChatMonitorProvider.get());
  }

  public static SyncChatsUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider,
      Provider<DetermineInboxLimitUseCase> determineInboxLimitUseCaseProvider,
      Provider<SaveInboxUseCase> saveInboxUseCaseProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider) {
    return new SyncChatsUseCase_Factory(chatRepositoryProvider, groupChatRepositoryProvider, profileRepositoryProvider, activeChatMonitorProvider, determineInboxLimitUseCaseProvider, saveInboxUseCaseProvider, loadingChatMonitorProvider);
  }

  /**
   * Lets callers that already hold the seven objects build the use case without providers; the
   * parameter order matches both the constructor and get.
   */
  public static SyncChatsUseCase newInstance(ChatRepository chatRepository,
      GroupChatRepository groupChatRepository, ProfileRepository profileRepository,
      ActiveChatMonitor activeChatMonitor,
      DetermineInboxLimitUseCase determineInboxLimitUseCase, SaveInboxUseCase saveInboxUseCase,
      LoadingChatMonitor loadingChatMonitor) {
    return new SyncChatsUseCase(chatRepository, groupChatRepository, profileRepository, activeChatMonitor, determineInboxLimitUseCase, saveInboxUseCase, loadingChatMonitor);
  }
}

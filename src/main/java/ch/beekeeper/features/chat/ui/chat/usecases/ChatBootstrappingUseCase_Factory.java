/*
 * Creates ChatBootstrappingUseCase instances for Dagger from eight providers. They supply the chat
 * repository, the XMPP connection monitor, a scheduler provider, the message-storing use case, the
 * loading-chat monitor, the unread-marker repository, and the two unread-marker use cases that
 * fetch-and-store and get the marker. The constructor only stores the providers, and no dependency
 * is resolved until get() runs. Each get() then resolves all eight and builds a new
 * ChatBootstrappingUseCase through newInstance. create wraps the constructor, and newInstance
 * takes resolved objects directly, so callers can build the use case without providers.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository;
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * SuppressWarnings has source retention only, so these four entries quiet compiler and IDE
 * warnings and change no runtime behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatBootstrappingUseCase_Factory implements Factory<ChatBootstrappingUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider;

  // Holds a Provider of SchedulerProvider, named after the type it yields rather than after
  // Provider itself.
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider;

  private final Provider<LoadingChatMonitor> loadingChatMonitorProvider;

  private final Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider;

  private final Provider<FetchAndStoreUnreadMarkerUseCase> fetchAndStoreUnreadMarkerUseCaseProvider;

  private final Provider<GetUnreadMarkerUseCase> getUnreadMarkerUseCaseProvider;

  // Providers are stored without checks, and a null one is kept and fails only when get() calls
  // it.
  public ChatBootstrappingUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider,
      Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider,
      Provider<FetchAndStoreUnreadMarkerUseCase> fetchAndStoreUnreadMarkerUseCaseProvider,
      Provider<GetUnreadMarkerUseCase> getUnreadMarkerUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.xmppConnectionMonitorProvider = xmppConnectionMonitorProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeMessagesUseCaseProvider = storeMessagesUseCaseProvider;
    this.loadingChatMonitorProvider = loadingChatMonitorProvider;
    this.unreadMarkerRepositoryProvider = unreadMarkerRepositoryProvider;
    this.fetchAndStoreUnreadMarkerUseCaseProvider = fetchAndStoreUnreadMarkerUseCaseProvider;
    this.getUnreadMarkerUseCaseProvider = getUnreadMarkerUseCaseProvider;
  }

  @Override
  public ChatBootstrappingUseCase get() {
    // Arguments are evaluated left to right, so chatRepositoryProvider is asked first and
    // getUnreadMarkerUseCaseProvider last. An exception from any provider stops the call before
    // later providers run and before the use case is built.
    return newInstance(chatRepositoryProvider.get(), xmppConnectionMonitorProvider.get(), schedulerProvider.get(), storeMessagesUseCaseProvider.get(), loadingChatMonitorProvider.get(), unreadMarkerRepositoryProvider.get(), fetchAndStoreUnreadMarkerUseCaseProvider.get(), getUnreadMarkerUseCaseProvider.get());
  }

  public static ChatBootstrappingUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider,
      Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider,
      Provider<FetchAndStoreUnreadMarkerUseCase> fetchAndStoreUnreadMarkerUseCaseProvider,
      Provider<GetUnreadMarkerUseCase> getUnreadMarkerUseCaseProvider) {
    return new ChatBootstrappingUseCase_Factory(chatRepositoryProvider, xmppConnectionMonitorProvider, schedulerProvider, storeMessagesUseCaseProvider, loadingChatMonitorProvider, unreadMarkerRepositoryProvider, fetchAndStoreUnreadMarkerUseCaseProvider, getUnreadMarkerUseCaseProvider);
  }

  // Every argument goes straight to the constructor, so the positions here must match the
  // ChatBootstrappingUseCase constructor's parameter order.
  public static ChatBootstrappingUseCase newInstance(ChatRepository chatRepository,
      XMPPConnectionMonitor xmppConnectionMonitor, SchedulerProvider schedulerProvider,
      StoreMessagesUseCase storeMessagesUseCase, LoadingChatMonitor loadingChatMonitor,
      UnreadMarkerRepository unreadMarkerRepository,
      FetchAndStoreUnreadMarkerUseCase fetchAndStoreUnreadMarkerUseCase,
      GetUnreadMarkerUseCase getUnreadMarkerUseCase) {
    return new ChatBootstrappingUseCase(chatRepository, xmppConnectionMonitor, schedulerProvider, storeMessagesUseCase, loadingChatMonitor, unreadMarkerRepository, fetchAndStoreUnreadMarkerUseCase, getUnreadMarkerUseCase);
  }
}

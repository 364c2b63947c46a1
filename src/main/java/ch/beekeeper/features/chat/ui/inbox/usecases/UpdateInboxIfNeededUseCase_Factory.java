/*
 * Creates UpdateInboxIfNeededUseCase for the dependency graph from the chat repository and an
 * XMPPConnectionMonitor. get resolves both providers and builds a new use case on every call;
 * create and the constructor only keep them.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateInboxIfNeededUseCase_Factory implements Factory<UpdateInboxIfNeededUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  // Holds the XMPPConnectionMonitor that newInstance passes on as the use case's network argument.
  private final Provider<XMPPConnectionMonitor> networkProvider;

  public UpdateInboxIfNeededUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<XMPPConnectionMonitor> networkProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public UpdateInboxIfNeededUseCase get() {
    return newInstance(chatRepositoryProvider.get(), networkProvider.get());
  }

  public static UpdateInboxIfNeededUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<XMPPConnectionMonitor> networkProvider) {
    return new UpdateInboxIfNeededUseCase_Factory(chatRepositoryProvider, networkProvider);
  }

  public static UpdateInboxIfNeededUseCase newInstance(ChatRepository chatRepository,
      XMPPConnectionMonitor network) {
    return new UpdateInboxIfNeededUseCase(chatRepository, network);
  }
}

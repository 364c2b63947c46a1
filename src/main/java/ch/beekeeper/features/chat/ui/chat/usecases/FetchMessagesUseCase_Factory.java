/*
 * Builds FetchMessagesUseCase instances for Dagger from providers of ChatRepository,
 * XMPPConnectionMonitor and SchedulerProvider. The providers are captured once in the constructor.
 * Each get() resolves all three in that order and hands them to newInstance, which calls the use
 * case constructor. create offers the same construction as a static call, and newInstance skips
 * the providers for callers that hold ready objects.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FetchMessagesUseCase_Factory implements Factory<FetchMessagesUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider;

  // A Provider of SchedulerProvider, named after the type it yields.
  private final Provider<SchedulerProvider> schedulerProvider;

  public FetchMessagesUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.xmppConnectionMonitorProvider = xmppConnectionMonitorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FetchMessagesUseCase get() {
    // Each call yields a new FetchMessagesUseCase, and whether its dependencies are shared depends
    // only on what the three providers return.
    return newInstance(chatRepositoryProvider.get(), xmppConnectionMonitorProvider.get(), schedulerProvider.get());
  }

  public static FetchMessagesUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new FetchMessagesUseCase_Factory(chatRepositoryProvider, xmppConnectionMonitorProvider, schedulerProvider);
  }

  public static FetchMessagesUseCase newInstance(ChatRepository chatRepository,
      XMPPConnectionMonitor xmppConnectionMonitor, SchedulerProvider schedulerProvider) {
    return new FetchMessagesUseCase(chatRepository, xmppConnectionMonitor, schedulerProvider);
  }
}

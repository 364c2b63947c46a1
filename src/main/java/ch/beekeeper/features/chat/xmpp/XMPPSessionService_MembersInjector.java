/*
 * Fills the injectable fields of an XMPPSessionService that has already been constructed
 * elsewhere, following Dagger's MembersInjector contract. The constructor or create stores fifteen
 * providers. Each injectMembers call asks every provider once and passes the result to a matching
 * static inject method, which writes one field of the instance. Those static methods are public
 * and can also be called one by one to set a single field without any provider.
 */
package ch.beekeeper.features.chat.xmpp;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.usecases.messages.ProcessIncomingMessageUseCase;
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService;
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker;
import ch.beekeeper.features.chat.xmpp.usecases.GetXMPPConfigUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.HandleChatEventUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.UpdateMessageMarkAsReadUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.UpdateRedDotUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.WaitForNetworkWithBackoffUseCase;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps no reference to any XMPPSessionService, so one injector can fill any number of instances,
 * and each instance gets values fetched from the providers at the moment it is injected.
 */
public final class XMPPSessionService_MembersInjector implements MembersInjector<XMPPSessionService> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<ChatActions> chatActionsProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<GetXMPPConfigUseCase> getXMPPConfigUseCaseProvider;

  private final Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider;

  private final Provider<WaitForNetworkWithBackoffUseCase> waitForNetworkWithBackoffUseCaseProvider;

  /**
   * Holds a provider of the nested Starter type of ChatSyncWorker, not of the worker itself; the
   * value injected is that Starter.
   */
  private final Provider<ChatSyncWorker.Starter> chatSyncWorkerStarterProvider;

  private final Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider;

  /**
   * This is a provider of SchedulerProvider, so schedulerProvider.get() yields the
   * SchedulerProvider object that injectSchedulerProvider stores.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<HandleChatEventUseCase> chatEventUseCaseProvider;

  private final Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider;

  private final Provider<UpdateRedDotUseCase> updateRedDotUseCaseProvider;

  private final Provider<UpdateMessageMarkAsReadUseCase> updateMessageMarkAsReadUseCaseProvider;

  private final Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider;

  private final Provider<ProcessIncomingMessageUseCase> processIncomingMessageUseCaseProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs, so
   * construction succeeds even if a binding would fail when resolved.
   */
  public XMPPSessionService_MembersInjector(Provider<UserPreferences> preferencesProvider,
      Provider<ChatActions> chatActionsProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GetXMPPConfigUseCase> getXMPPConfigUseCaseProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<WaitForNetworkWithBackoffUseCase> waitForNetworkWithBackoffUseCaseProvider,
      Provider<ChatSyncWorker.Starter> chatSyncWorkerStarterProvider,
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<HandleChatEventUseCase> chatEventUseCaseProvider,
      Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider,
      Provider<UpdateRedDotUseCase> updateRedDotUseCaseProvider,
      Provider<UpdateMessageMarkAsReadUseCase> updateMessageMarkAsReadUseCaseProvider,
      Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider,
      Provider<ProcessIncomingMessageUseCase> processIncomingMessageUseCaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.chatActionsProvider = chatActionsProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.getXMPPConfigUseCaseProvider = getXMPPConfigUseCaseProvider;
    this.xmppConnectionMonitorProvider = xmppConnectionMonitorProvider;
    this.waitForNetworkWithBackoffUseCaseProvider = waitForNetworkWithBackoffUseCaseProvider;
    this.chatSyncWorkerStarterProvider = chatSyncWorkerStarterProvider;
    this.messageSendingServiceStarterProvider = messageSendingServiceStarterProvider;
    this.schedulerProvider = schedulerProvider;
    this.chatEventUseCaseProvider = chatEventUseCaseProvider;
    this.fetchRedDotUseCaseProvider = fetchRedDotUseCaseProvider;
    this.updateRedDotUseCaseProvider = updateRedDotUseCaseProvider;
    this.updateMessageMarkAsReadUseCaseProvider = updateMessageMarkAsReadUseCaseProvider;
    this.storeMessagesUseCaseProvider = storeMessagesUseCaseProvider;
    this.processIncomingMessageUseCaseProvider = processIncomingMessageUseCaseProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<XMPPSessionService>, so callers see only
   * injectMembers; the parameter order is the same as the constructor's and must stay in step with
   * it.
   */
  public static MembersInjector<XMPPSessionService> create(
      Provider<UserPreferences> preferencesProvider, Provider<ChatActions> chatActionsProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GetXMPPConfigUseCase> getXMPPConfigUseCaseProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<WaitForNetworkWithBackoffUseCase> waitForNetworkWithBackoffUseCaseProvider,
      Provider<ChatSyncWorker.Starter> chatSyncWorkerStarterProvider,
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<HandleChatEventUseCase> chatEventUseCaseProvider,
      Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider,
      Provider<UpdateRedDotUseCase> updateRedDotUseCaseProvider,
      Provider<UpdateMessageMarkAsReadUseCase> updateMessageMarkAsReadUseCaseProvider,
      Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider,
      Provider<ProcessIncomingMessageUseCase> processIncomingMessageUseCaseProvider) {
    return new XMPPSessionService_MembersInjector(preferencesProvider, chatActionsProvider, chatRepositoryProvider, getXMPPConfigUseCaseProvider, xmppConnectionMonitorProvider, waitForNetworkWithBackoffUseCaseProvider, chatSyncWorkerStarterProvider, messageSendingServiceStarterProvider, schedulerProvider, chatEventUseCaseProvider, fetchRedDotUseCaseProvider, updateRedDotUseCaseProvider, updateMessageMarkAsReadUseCaseProvider, storeMessagesUseCaseProvider, processIncomingMessageUseCaseProvider);
  }

  /**
   * Assigns the fields in a fixed order, from preferences down to processIncomingMessageUseCase.
   * If a provider throws, the call stops there: fields earlier in the order are already set on the
   * instance, and later ones keep whatever value they had.
   */
  @Override
  public void injectMembers(XMPPSessionService instance) {
    // Each argument is obtained with get() at this moment. A provider that returns a new object
    // per call gives every injected service its own object, while a scoped one hands back the
    // shared object.
    injectPreferences(instance, preferencesProvider.get());
    injectChatActions(instance, chatActionsProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectGetXMPPConfigUseCase(instance, getXMPPConfigUseCaseProvider.get());
    injectXmppConnectionMonitor(instance, xmppConnectionMonitorProvider.get());
    injectWaitForNetworkWithBackoffUseCase(instance, waitForNetworkWithBackoffUseCaseProvider.get());
    injectChatSyncWorkerStarter(instance, chatSyncWorkerStarterProvider.get());
    injectMessageSendingServiceStarter(instance, messageSendingServiceStarterProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectChatEventUseCase(instance, chatEventUseCaseProvider.get());
    injectFetchRedDotUseCase(instance, fetchRedDotUseCaseProvider.get());
    injectUpdateRedDotUseCase(instance, updateRedDotUseCaseProvider.get());
    injectUpdateMessageMarkAsReadUseCase(instance, updateMessageMarkAsReadUseCaseProvider.get());
    injectStoreMessagesUseCase(instance, storeMessagesUseCaseProvider.get());
    // Last assignment; once it returns, all fifteen fields written by this class hold the values
    // just fetched.
    injectProcessIncomingMessageUseCase(instance, processIncomingMessageUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so preferences must be visible to this package on
   * XMPPSessionService; a null argument is stored as is, since nothing here checks it.
   */
  public static void injectPreferences(XMPPSessionService instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Like the other inject methods, it can be used alone to set just the chatActions field without
   * going through any provider.
   */
  public static void injectChatActions(XMPPSessionService instance, ChatActions chatActions) {
    instance.chatActions = chatActions;
  }

  public static void injectChatRepository(XMPPSessionService instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectGetXMPPConfigUseCase(XMPPSessionService instance,
      GetXMPPConfigUseCase getXMPPConfigUseCase) {
    instance.getXMPPConfigUseCase = getXMPPConfigUseCase;
  }

  public static void injectXmppConnectionMonitor(XMPPSessionService instance,
      XMPPConnectionMonitor xmppConnectionMonitor) {
    instance.xmppConnectionMonitor = xmppConnectionMonitor;
  }

  /**
   * Sets only this field; calling it a second time on the same instance replaces the earlier use
   * case.
   */
  public static void injectWaitForNetworkWithBackoffUseCase(XMPPSessionService instance,
      WaitForNetworkWithBackoffUseCase waitForNetworkWithBackoffUseCase) {
    instance.waitForNetworkWithBackoffUseCase = waitForNetworkWithBackoffUseCase;
  }

  /**
   * Receives the Starter of ChatSyncWorker, matching the provider field of the same nested type.
   */
  public static void injectChatSyncWorkerStarter(XMPPSessionService instance,
      ChatSyncWorker.Starter chatSyncWorkerStarter) {
    instance.chatSyncWorkerStarter = chatSyncWorkerStarter;
  }

  public static void injectMessageSendingServiceStarter(XMPPSessionService instance,
      MessageSendingService.Starter messageSendingServiceStarter) {
    instance.messageSendingServiceStarter = messageSendingServiceStarter;
  }

  /**
   * Stores the SchedulerProvider value itself, not the Provider<SchedulerProvider> field of this
   * class that shares its name.
   */
  public static void injectSchedulerProvider(XMPPSessionService instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * The parameter and the target field are named chatEventUseCase, though the type is
   * HandleChatEventUseCase; keep the field, this method and the provider field in step when
   * renaming.
   */
  public static void injectChatEventUseCase(XMPPSessionService instance,
      HandleChatEventUseCase chatEventUseCase) {
    instance.chatEventUseCase = chatEventUseCase;
  }

  public static void injectFetchRedDotUseCase(XMPPSessionService instance,
      FetchRedDotUseCase fetchRedDotUseCase) {
    instance.fetchRedDotUseCase = fetchRedDotUseCase;
  }

  public static void injectUpdateRedDotUseCase(XMPPSessionService instance,
      UpdateRedDotUseCase updateRedDotUseCase) {
    instance.updateRedDotUseCase = updateRedDotUseCase;
  }

  public static void injectUpdateMessageMarkAsReadUseCase(XMPPSessionService instance,
      UpdateMessageMarkAsReadUseCase updateMessageMarkAsReadUseCase) {
    instance.updateMessageMarkAsReadUseCase = updateMessageMarkAsReadUseCase;
  }

  public static void injectStoreMessagesUseCase(XMPPSessionService instance,
      StoreMessagesUseCase storeMessagesUseCase) {
    instance.storeMessagesUseCase = storeMessagesUseCase;
  }

  public static void injectProcessIncomingMessageUseCase(XMPPSessionService instance,
      ProcessIncomingMessageUseCase processIncomingMessageUseCase) {
    // Only the processIncomingMessageUseCase field changes; the other fourteen fields of the
    // instance are left as they are.
    instance.processIncomingMessageUseCase = processIncomingMessageUseCase;
  }
}

package ch.beekeeper.features.chat.dagger.components;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatActivitySubcomponent;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatFragmentSubcomponent;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatServiceSubcomponent;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideChatDAOFactory;
import ch.beekeeper.features.chat.data.ChatDAO;
import ch.beekeeper.features.chat.initialization.ChatSharingTargetRegistrator;
import ch.beekeeper.features.chat.initialization.ChatSharingTargetRegistrator_MembersInjector;
import ch.beekeeper.features.chat.initialization.TabRegistrator;
import ch.beekeeper.features.chat.initialization.TabRegistrator_MembersInjector;
import ch.beekeeper.features.chat.routing.RoutingInitializer;
import ch.beekeeper.features.chat.routing.RoutingInitializer_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.CustomKeyboard;
import ch.beekeeper.features.chat.ui.chat.views.CustomKeyboard_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView;
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.MessageBubbleView;
import ch.beekeeper.features.chat.ui.chat.views.MessageBubbleView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.MessagePhotoView;
import ch.beekeeper.features.chat.ui.chat.views.MessagePhotoView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingPlayButton;
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingPlayButton_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingView;
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.ProgressBar;
import ch.beekeeper.features.chat.ui.chat.views.ProgressBar_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.html.EnterLinkView;
import ch.beekeeper.features.chat.ui.chat.views.html.EnterLinkView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.html.PreviewLinkView;
import ch.beekeeper.features.chat.ui.chat.views.html.PreviewLinkView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.html.RtfComposerView;
import ch.beekeeper.features.chat.ui.chat.views.html.RtfComposerView_MembersInjector;
import ch.beekeeper.features.chat.usecases.messages.ProcessIncomingMessageUseCase;
import ch.beekeeper.features.chat.workers.sending.FileUploadBroadcastReceiver;
import ch.beekeeper.features.chat.workers.sending.FileUploadBroadcastReceiver_MembersInjector;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService_MembersInjector;
import ch.beekeeper.features.chat.workers.sending.usecases.CleanUpSentMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.FileUploadToAttachmentUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.GetOutgoingMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessageUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector;
import ch.beekeeper.features.chat.workers.sending.usecases.UpdateMessageStatusUseCase;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker;
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker_MembersInjector;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.features.chat.workers.sync.usecases.DetermineInboxLimitUseCase;
import ch.beekeeper.features.chat.workers.sync.usecases.PruneOldMessagesUseCase;
import ch.beekeeper.features.chat.workers.sync.usecases.SyncChatsUseCase;
import ch.beekeeper.features.chat.xmpp.ChatActions;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.features.chat.xmpp.XMPPSessionService;
import ch.beekeeper.features.chat.xmpp.usecases.DeleteGroupChatUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.GetXMPPConfigUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.HandleChatEventUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.OnAddedToGroupChatUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.ReplaceMessageWithTombstoneUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.UpdateMessageMarkAsReadUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.UpdateRedDotUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.WaitForNetworkWithBackoffUseCase;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Chat feature component: the bindings it exposes are built from this class's own providers and
 * from services the enclosing UIComponent hands out. It also fills fields on views, initializers,
 * services and workers that it does not construct.
 */
public final class DaggerChatComponent implements ChatComponent {
  private final UIComponent uIComponent;

  /**
   * Self-reference passed to every subcomponent. Subcomponents reach the shared providers and the
   * UIComponent through it, so they never hold their own copies.
   */
  private final DaggerChatComponent chatComponent = this;

  private Provider<ChatActions> chatActionsProvider;

  private Provider<ChatAnalytics> chatAnalyticsProvider;

  private Provider<ChatViewModelProviderFactory> chatViewModelProviderFactoryProvider;

  private Provider<XMPPConnectionMonitor> xMPPConnectionMonitorProvider;

  @Override
  public ChatActions chatActions() {
    return chatActionsProvider.get();
  }

  @Override
  public ChatDAO chatDAO() {
    // Calls the module factory on every call instead of reading a provider field. Each call passes
    // current realmFactory() and realmTransactionHandler() results, and callers get whatever that
    // factory returns each time.
    return ChatModule_ProvideChatDAOFactory.provideChatDAO(realmFactory(), realmTransactionHandler());
  }

  @Override
  public ChatViewModelProviderFactory chatViewModelProviderFactory() {
    return chatViewModelProviderFactoryProvider.get();
  }

  @Override
  public XMPPConnectionMonitor xmppConnectionMonitor() {
    return xMPPConnectionMonitorProvider.get();
  }

  @Override
  public void inject(CustomKeyboard customKeyboard) {
    injectCustomKeyboard(customKeyboard);
  }

  @Override
  public void inject(MessageBarView messageBarView) {
    injectMessageBarView(messageBarView);
  }

  @Override
  public void inject(MessageBubbleView messageBubbleView) {
    injectMessageBubbleView(messageBubbleView);
  }

  @Override
  public void inject(MessagePhotoView messagePhotoView) {
    injectMessagePhotoView(messagePhotoView);
  }

  @Override
  public void inject(RtfComposerView rtfComposerView) {
    injectRtfComposerView(rtfComposerView);
  }

  @Override
  public void inject(EnterLinkView enterLinkView) {
    injectEnterLinkView(enterLinkView);
  }

  @Override
  public void inject(PreviewLinkView previewLinkView) {
    injectPreviewLinkView(previewLinkView);
  }

  @Override
  public void inject(MessageVoiceRecordingPlayButton messageVoiceRecordingPlayButton) {
    injectMessageVoiceRecordingPlayButton(messageVoiceRecordingPlayButton);
  }

  @Override
  public void inject(MessageVoiceRecordingView messageVoiceRecordingView) {
    injectMessageVoiceRecordingView(messageVoiceRecordingView);
  }

  @Override
  public void inject(ProgressBar progressBar) {
    injectProgressBar(progressBar);
  }

  @Override
  public void inject(RoutingInitializer routingInitializer) {
    injectRoutingInitializer(routingInitializer);
  }

  @Override
  public void inject(ServiceSchedulerUseCase.StartMessageSendingServiceWorker startMessageSendingServiceWorker) {
    injectStartMessageSendingServiceWorker(startMessageSendingServiceWorker);
  }

  @Override
  public void inject(ChatSharingTargetRegistrator chatSharingTargetRegistrator) {
    injectChatSharingTargetRegistrator(chatSharingTargetRegistrator);
  }

  @Override
  public void inject(TabRegistrator tabRegistrator) {
    injectTabRegistrator(tabRegistrator);
  }

  @Override
  public ChatActivitySubcomponent getChatActivitySubcomponent() {
    return new ChatActivitySubcomponentImpl(chatComponent);
  }

  @Override
  public ChatFragmentSubcomponent getChatFragmentSubcomponent() {
    // Same per-call construction as the activity subcomponent.
    return new ChatFragmentSubcomponentImpl(chatComponent);
  }

  @Override
  public ChatServiceSubcomponent getChatServiceSubcomponent() {
    // Same per-call construction as the activity subcomponent.
    return new ChatServiceSubcomponentImpl(chatComponent);
  }

  /**
   * Each inject helper reads a value from the UIComponent and assigns it to the instance.
   * Preconditions.checkNotNullFromComponent throws NullPointerException when the UIComponent
   * returns null, so a missing parent binding fails here rather than on first use inside the view.
   * The instance is returned unchanged so the helpers can be chained.
   */
  private CustomKeyboard injectCustomKeyboard(CustomKeyboard instance) {
    CustomKeyboard_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private MessageBarView injectMessageBarView(MessageBarView instance) {
    // Only this view gets the scheduler provider; the other views in this group receive colors.
    MessageBarView_MembersInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider()));
    return instance;
  }

  private MessageBubbleView injectMessageBubbleView(MessageBubbleView instance) {
    MessageBubbleView_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private MessagePhotoView injectMessagePhotoView(MessagePhotoView instance) {
    // Photo views receive credentials rather than colors.
    MessagePhotoView_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperCredentials()));
    return instance;
  }

  private RtfComposerView injectRtfComposerView(RtfComposerView instance) {
    RtfComposerView_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private EnterLinkView injectEnterLinkView(EnterLinkView instance) {
    EnterLinkView_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private PreviewLinkView injectPreviewLinkView(PreviewLinkView instance) {
    PreviewLinkView_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private MessageVoiceRecordingPlayButton injectMessageVoiceRecordingPlayButton(
      MessageVoiceRecordingPlayButton instance) {
    MessageVoiceRecordingPlayButton_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private MessageVoiceRecordingView injectMessageVoiceRecordingView(
      MessageVoiceRecordingView instance) {
    MessageVoiceRecordingView_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private ProgressBar injectProgressBar(ProgressBar instance) {
    ProgressBar_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  private RoutingInitializer injectRoutingInitializer(RoutingInitializer instance) {
    // The router comes from the UIComponent, so routing registered here uses whatever router that
    // parent supplies.
    RoutingInitializer_MembersInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperRouter()));
    return instance;
  }

  private ServiceSchedulerUseCase.StartMessageSendingServiceWorker injectStartMessageSendingServiceWorker(
      ServiceSchedulerUseCase.StartMessageSendingServiceWorker instance) {
    // No null check here: the starter comes from this component, not from the UIComponent, so
    // checkNotNullFromComponent does not apply.
    ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector.injectServiceStarter(instance, starter());
    return instance;
  }

  private ChatSharingTargetRegistrator injectChatSharingTargetRegistrator(
      ChatSharingTargetRegistrator instance) {
    ChatSharingTargetRegistrator_MembersInjector.injectSharingTargetProvider(instance, Preconditions.checkNotNullFromComponent(uIComponent.sharingTargetProvider()));
    return instance;
  }

  /**
   * Fields are set in this order. If homeTabProvider() returns null, the exception stops injection
   * before chatAnalytics and the red-dot use case are assigned.
   */
  private TabRegistrator injectTabRegistrator(TabRegistrator instance) {
    TabRegistrator_MembersInjector.injectHomeTabProvider(instance, Preconditions.checkNotNullFromComponent(uIComponent.homeTabProvider()));
    // The analytics object is taken from its provider at injection time, not on each later use.
    TabRegistrator_MembersInjector.injectChatAnalytics(instance, chatAnalyticsProvider.get());
    TabRegistrator_MembersInjector.injectShouldShowRedDotUseCase(instance, shouldShowRedDotUseCase());
    return instance;
  }

  /**
   * Holds the bindings for long-running chat work: the sending service, the sync worker, the
   * upload receiver and the XMPP session service. Every use-case helper below builds a new object
   * on each call. Only the repositories and monitors reached through the outer component are
   * shared between them.
   */
  private static final class ChatServiceSubcomponentImpl implements ChatServiceSubcomponent {
    private final ChatServiceSubcomponentImpl chatServiceSubcomponentImpl = this;

    private final DaggerChatComponent chatComponent;

    private ChatServiceSubcomponentImpl(DaggerChatComponent chatComponent) {
      this.chatComponent = chatComponent;
    }

    private GetOutgoingMessagesUseCase getOutgoingMessagesUseCase() {
      return new GetOutgoingMessagesUseCase(chatComponent.chatRepository());
    }

    private ProcessOutgoingMessageUseCase processOutgoingMessageUseCase() {
      // FileUploadToAttachmentUseCase has no dependencies and is created directly. File access and
      // time come from the UIComponent and are null-checked like the view bindings.
      return new ProcessOutgoingMessageUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.fileRepository()), new FileUploadToAttachmentUseCase(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    private UpdateMessageStatusUseCase updateMessageStatusUseCase() {
      return new UpdateMessageStatusUseCase(chatComponent.chatRepository());
    }

    private ProcessOutgoingMessagesUseCase processOutgoingMessagesUseCase() {
      // Builds a fresh get, process and update use case for every call. Two services injected one
      // after the other never share these instances.
      return new ProcessOutgoingMessagesUseCase(getOutgoingMessagesUseCase(), processOutgoingMessageUseCase(), updateMessageStatusUseCase());
    }

    private ServiceSchedulerUseCase serviceSchedulerUseCase() {
      return new ServiceSchedulerUseCase(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.workUtil()));
    }

    private CleanUpSentMessagesUseCase cleanUpSentMessagesUseCase() {
      return new CleanUpSentMessagesUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    private DetermineInboxLimitUseCase determineInboxLimitUseCase() {
      return new DetermineInboxLimitUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    private SyncChatsUseCase syncChatsUseCase() {
      // The casts narrow what the outer component's providers return to the types this constructor
      // takes. A provider yielding another type fails here with ClassCastException. The inbox
      // limit use case is new per call, while the two monitors come from those providers.
      return new SyncChatsUseCase(chatComponent.chatRepository(), chatComponent.groupChatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.profileRepository()), (ActiveChatMonitor) chatComponent.activeChatMonitorProvider.get(), determineInboxLimitUseCase(), chatComponent.saveInboxUseCase(), (LoadingChatMonitor) chatComponent.loadingChatMonitorProvider.get());
    }

    private PruneOldMessagesUseCase pruneOldMessagesUseCase() {
      return new PruneOldMessagesUseCase(chatComponent.chatRepository(), chatComponent.messageTranslationRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    private GetXMPPConfigUseCase getXMPPConfigUseCase() {
      return new GetXMPPConfigUseCase(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.configRepository()));
    }

    private WaitForNetworkWithBackoffUseCase waitForNetworkWithBackoffUseCase() {
      return new WaitForNetworkWithBackoffUseCase(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.schedulerProvider()));
    }

    private ChatSyncWorker.Starter starter() {
      return new ChatSyncWorker.Starter(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.workUtil()));
    }

    private UpdateRedDotUseCase updateRedDotUseCase() {
      return new UpdateRedDotUseCase(chatComponent.redDotRepository());
    }

    private ReplaceMessageWithTombstoneUseCase replaceMessageWithTombstoneUseCase() {
      return new ReplaceMessageWithTombstoneUseCase(chatComponent.chatRepository());
    }

    private DeleteGroupChatUseCase deleteGroupChatUseCase() {
      return new DeleteGroupChatUseCase(chatComponent.chatRepository(), chatComponent.groupChatRepository(), chatComponent.unreadMarkerRepository());
    }

    private OnAddedToGroupChatUseCase onAddedToGroupChatUseCase() {
      return new OnAddedToGroupChatUseCase(chatComponent.groupChatRepository(), chatComponent.fetchAndStoreUnreadMarkerUseCase());
    }

    private HandleChatEventUseCase handleChatEventUseCase() {
      // Assembles five freshly built use cases plus the user preferences. The delete, tombstone
      // and red-dot paths each get their own instances, separate from any built for other
      // consumers.
      return new HandleChatEventUseCase(chatComponent.chatRepository(), chatComponent.groupChatRepository(), updateRedDotUseCase(), replaceMessageWithTombstoneUseCase(), deleteGroupChatUseCase(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()), onAddedToGroupChatUseCase());
    }

    private UpdateMessageMarkAsReadUseCase updateMessageMarkAsReadUseCase() {
      // Fetching the red dot and updating the unread marker go through the outer component, not
      // through helpers of this class.
      return new UpdateMessageMarkAsReadUseCase(chatComponent.chatRepository(), chatComponent.fetchRedDotUseCase(), chatComponent.updateUnreadMarkerUseCase());
    }

    private ProcessIncomingMessageUseCase processIncomingMessageUseCase() {
      // Shares updateUnreadMarkerUseCase() with the mark-as-read path via the outer component, so
      // incoming and read events update unread markers through the same kind of use case.
      return new ProcessIncomingMessageUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.configRepository()), chatComponent.updateUnreadMarkerUseCase());
    }

    @Override
    public void inject(MessageSendingService messageSendingService) {
      injectMessageSendingService(messageSendingService);
    }

    @Override
    public void inject(ChatSyncWorker chatSyncWorker) {
      injectChatSyncWorker(chatSyncWorker);
    }

    @Override
    public void inject(FileUploadBroadcastReceiver fileUploadBroadcastReceiver) {
      injectFileUploadBroadcastReceiver(fileUploadBroadcastReceiver);
    }

    @Override
    public void inject(XMPPSessionService xmppSessionService) {
      injectXMPPSessionService(xmppSessionService);
    }

    private FileUploadBroadcastReceiver injectFileUploadBroadcastReceiver(
        FileUploadBroadcastReceiver instance) {
      // Uses the outer component's starter(), not this class's ChatSyncWorker.Starter of the same
      // name, so the receiver gets the message-sending service starter its field expects.
      FileUploadBroadcastReceiver_MembersInjector.injectMessageSendingServiceStarter(instance, chatComponent.starter());
      return instance;
    }

    /**
     * A sending service gets three independent use cases. The outgoing pipeline, the scheduler
     * built on workUtil() and the sent-message cleanup are created per injection and belong to
     * that service instance only.
     */
    private MessageSendingService injectMessageSendingService(MessageSendingService instance) {
      MessageSendingService_MembersInjector.injectProcessOutgoingMessagesUseCase(instance, processOutgoingMessagesUseCase());
      MessageSendingService_MembersInjector.injectServiceSchedulerUseCase(instance, serviceSchedulerUseCase());
      MessageSendingService_MembersInjector.injectCleanUpSentMessagesUseCase(instance, cleanUpSentMessagesUseCase());
      return instance;
    }

    /**
     * The sync worker gets a new SyncChatsUseCase and PruneOldMessagesUseCase on each injection.
     * Both read the same chatRepository() from the outer component, so pruning and syncing act on
     * the same stored chats.
     */
    private ChatSyncWorker injectChatSyncWorker(ChatSyncWorker instance) {
      ChatSyncWorker_MembersInjector.injectSyncChatsUseCase(instance, syncChatsUseCase());
      ChatSyncWorker_MembersInjector.injectPruneOldMessagesUseCase(instance, pruneOldMessagesUseCase());
      return instance;
    }
  }
}

package ch.beekeeper.features.chat.dagger.components;

import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatFragmentSubcomponent;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatServiceSubcomponent;
import ch.beekeeper.features.chat.ui.chat.ChatFragment;
import ch.beekeeper.features.chat.ui.chat.ChatFragment_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.helpers.JumpToBottomScrollHelper;
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberFragment;
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsFragment;
import ch.beekeeper.features.chat.ui.creation.ChatCreationFragment;
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationFragment;
import ch.beekeeper.features.chat.ui.inbox.ArchiveFragment;
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment;
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment_MembersInjector;
import ch.beekeeper.features.chat.ui.inbox.InboxFragment;
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoFragment;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationFragment;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationFragment;
import ch.beekeeper.features.chat.ui.sharing.SharingFragment;
import ch.beekeeper.features.chat.xmpp.ChatActions;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.features.chat.xmpp.XMPPSessionService;
import ch.beekeeper.features.chat.xmpp.XMPPSessionService_MembersInjector;
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Chat feature component. Each injector method fills the fields of an instance that was built
 * elsewhere. The injector writes them one by one and returns the same object, not a copy.
 */
public final class DaggerChatComponent implements ChatComponent {
  /**
   * Self-reference kept so nested subcomponent classes can reach this component's providers
   * through a plain field.
   */
  private final DaggerChatComponent chatComponent = this;

  /**
   * Members injector for the XMPP session service. It draws on both this subcomponent's own
   * factories and the enclosing component's.
   */
  private static final class ChatServiceSubcomponentImpl implements ChatServiceSubcomponent {
    private final DaggerChatComponent chatComponent;

    /**
     * Fills fields in the order listed. If any step throws, the earlier fields stay set and the
     * later ones stay unset, so the instance must not be used after a failure.
     */
    private XMPPSessionService injectXMPPSessionService(XMPPSessionService instance) {
      // checkNotNullFromComponent throws NullPointerException when the upstream component hands
      // back null. A missing binding there fails here at injection rather than later inside the
      // service.
      XMPPSessionService_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      // The provider is read without a type argument, so the cast is what fixes the type. A
      // binding of the wrong type surfaces as ClassCastException at this line.
      XMPPSessionService_MembersInjector.injectChatActions(instance, (ChatActions) chatComponent.chatActionsProvider.get());
      XMPPSessionService_MembersInjector.injectChatRepository(instance, chatComponent.chatRepository());
      XMPPSessionService_MembersInjector.injectGetXMPPConfigUseCase(instance, getXMPPConfigUseCase());
      XMPPSessionService_MembersInjector.injectXmppConnectionMonitor(instance, (XMPPConnectionMonitor) chatComponent.xMPPConnectionMonitorProvider.get());
      XMPPSessionService_MembersInjector.injectWaitForNetworkWithBackoffUseCase(instance, waitForNetworkWithBackoffUseCase());
      // This starter() is the subcomponent's own method. It differs from the component's starter()
      // on the next line, and swapping the two would wire the sync worker and the sending service
      // to each other's starter.
      XMPPSessionService_MembersInjector.injectChatSyncWorkerStarter(instance, starter());
      // Component-level starter(), distinct from the subcomponent starter() used for the chat sync
      // worker above.
      XMPPSessionService_MembersInjector.injectMessageSendingServiceStarter(instance, chatComponent.starter());
      XMPPSessionService_MembersInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.schedulerProvider()));
      // Several use cases come from this subcomponent's factories and others from the component
      // (chatRepository, fetchRedDotUseCase, storeMessagesUseCase). Moving one between the two
      // changes where it is built.
      XMPPSessionService_MembersInjector.injectChatEventUseCase(instance, handleChatEventUseCase());
      XMPPSessionService_MembersInjector.injectFetchRedDotUseCase(instance, chatComponent.fetchRedDotUseCase());
      XMPPSessionService_MembersInjector.injectUpdateRedDotUseCase(instance, updateRedDotUseCase());
      XMPPSessionService_MembersInjector.injectUpdateMessageMarkAsReadUseCase(instance, updateMessageMarkAsReadUseCase());
      XMPPSessionService_MembersInjector.injectStoreMessagesUseCase(instance, chatComponent.storeMessagesUseCase());
      XMPPSessionService_MembersInjector.injectProcessIncomingMessageUseCase(instance, processIncomingMessageUseCase());
      return instance;
    }
  }

  /**
   * Injector for every chat fragment type. Each fragment gets the six base-fragment fields. Only
   * ChatFragment and ChatsTabFragment get more.
   */
  private static final class ChatFragmentSubcomponentImpl implements ChatFragmentSubcomponent {
    private final DaggerChatComponent chatComponent;

    /**
     * Self-reference, unused by the members shown, kept alongside the parent component reference.
     */
    private final ChatFragmentSubcomponentImpl chatFragmentSubcomponentImpl = this;

    /**
     * Holds only the parent component. Everything injected below is resolved through it at
     * injection time, not captured when the subcomponent is created.
     */
    private ChatFragmentSubcomponentImpl(DaggerChatComponent chatComponent) {
      this.chatComponent = chatComponent;
    }

    /**
     * Builds a fresh helper on every call, so each ChatFragment injection gets its own instance.
     * Two fragments never share scroll state through this helper.
     */
    private JumpToBottomScrollHelper jumpToBottomScrollHelper() {
      return new JumpToBottomScrollHelper(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.context()), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.schedulerProvider()));
    }

    /**
     * The inject overloads are picked by the static type of the argument. A subclass passed as its
     * parent type gets only the parent's fields.
     */
    @Override
    public void inject(AddChatMemberFragment fragment) {
      injectAddChatMemberFragment(fragment);
    }

    @Override
    public void inject(ArchiveFragment fragment) {
      injectArchiveFragment(fragment);
    }

    @Override
    public void inject(ChatCreationFragment fragment) {
      injectChatCreationFragment(fragment);
    }

    @Override
    public void inject(ChatDetailsFragment fragment) {
      injectChatDetailsFragment(fragment);
    }

    @Override
    public void inject(ChatFragment fragment) {
      injectChatFragment(fragment);
    }

    @Override
    public void inject(ChatsTabFragment fragment) {
      injectChatsTabFragment(fragment);
    }

    @Override
    public void inject(GroupChatCreationFragment fragment) {
      injectGroupChatCreationFragment(fragment);
    }

    @Override
    public void inject(InboxFragment fragment) {
      injectInboxFragment(fragment);
    }

    @Override
    public void inject(MessageInfoFragment fragment) {
      injectMessageInfoFragment(fragment);
    }

    @Override
    public void inject(SendFilesConfirmationFragment fragment) {
      injectSendFilesConfirmationFragment(fragment);
    }

    @Override
    public void inject(SendPhotoConfirmationFragment fragment) {
      injectSendPhotoConfirmationFragment(fragment);
    }

    @Override
    public void inject(SharingFragment fragment) {
      injectSharingFragment(fragment);
    }

    /**
     * Base-fragment fields in a fixed order: colors, preferences, feature flags, network, error
     * handler, view-model factory. This same block is repeated in every fragment injector below,
     * so a new BaseFragment field has to be added to each of them.
     */
    private AddChatMemberFragment injectAddChatMemberFragment(AddChatMemberFragment instance) {
      // A null from any of the five uIComponent calls throws here. The view-model factory is then
      // never set.
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      // Cast needed because the factory provider is untyped. Whether get() returns a shared
      // factory depends on that provider's binding, not on this call.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private ArchiveFragment injectArchiveFragment(ArchiveFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private ChatCreationFragment injectChatCreationFragment(ChatCreationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private ChatDetailsFragment injectChatDetailsFragment(ChatDetailsFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    /**
     * Subclass-specific fields are set after the base ones. A failure in the base block leaves the
     * scroll helper and push handler unset.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      // Uses the local helper factory, which builds a new JumpToBottomScrollHelper from the UI
      // context and scheduler provider each time.
      ChatFragment_MembersInjector.injectJumpToBottomScrollHelper(instance, jumpToBottomScrollHelper());
      // Push notification handler is required non-null here, as it is for ChatsTabFragment.
      ChatFragment_MembersInjector.injectPushNotificationHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.pushNotificationHandler()));
      return instance;
    }

    /**
     * Same base block as the other fragments, plus the push notification handler.
     */
    private ChatsTabFragment injectChatsTabFragment(ChatsTabFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      // Injected through ChatsTabFragment's own injector, not BaseFragment's. Other fragments that
      // extend ChatsTabFragment would need this line too.
      ChatsTabFragment_MembersInjector.injectPushNotificationHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.pushNotificationHandler()));
      return instance;
    }

    private GroupChatCreationFragment injectGroupChatCreationFragment(GroupChatCreationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private InboxFragment injectInboxFragment(InboxFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private MessageInfoFragment injectMessageInfoFragment(MessageInfoFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private SendFilesConfirmationFragment injectSendFilesConfirmationFragment(SendFilesConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private SendPhotoConfirmationFragment injectSendPhotoConfirmationFragment(SendPhotoConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private SharingFragment injectSharingFragment(SharingFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }
  }
}

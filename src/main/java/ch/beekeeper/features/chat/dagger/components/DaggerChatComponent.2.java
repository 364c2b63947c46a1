package ch.beekeeper.features.chat.dagger.components;

import android.app.Application;
import android.content.Context;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.analytics.ChatAnalytics_Factory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideChatDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideGroupChatDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideRedDotDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideTranslationDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideUnreadMarkerDAOFactory;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.ChatRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.RedDotRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository_Factory;
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider;
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider_Factory;
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider;
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ConvertToMessageListItemsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ConvertToMessageListItemsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FetchMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FetchMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FileDownloadTagUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.GetNextMessageParametersUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.GetNextMessageParametersUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MarkMessagesAsReadUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MarkMessagesAsReadUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagePaginatorFactory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagePaginatorFactory_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageSourceUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageSourceUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageFileDownloadsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageTranslationsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveOutgoingChatMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveTypingNotificationsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RefetchOwnMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatOpenedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageContextMenuUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageReceiptsOpenedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.utils.MessageLookupUtil;
import ch.beekeeper.features.chat.ui.chat.utils.MessageLookupUtil_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.AddChatMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.AddChatMemberUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatMemberUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatMembersUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatMembersUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetAndFetchChatStateUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetAndFetchChatStateUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMutingOptionsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.LeaveChatConfirmationUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.MuteChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.MuteChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatMembersUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatMembersUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.RemoveMemberUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel_Factory;
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel;
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel_Provider_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel_Factory;
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase_Factory;
import ch.beekeeper.features.chat.usecases.featureFlags.CanCreateGroupChatUseCase;
import ch.beekeeper.features.chat.usecases.featureFlags.CanCreateGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService_Starter_Factory;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor_Factory;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor_Factory;
import ch.beekeeper.features.chat.xmpp.ChatActions;
import ch.beekeeper.features.chat.xmpp.ChatActions_Factory;
import ch.beekeeper.features.chat.xmpp.ChatEventHandler_Factory;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor_Factory;
import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.database.RealmFactory_Factory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler_Factory;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;
import ch.beekeeper.sdk.core.domains.files.FileDAO;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase_Factory;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase_Factory;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper_Factory;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Holds one Provider per chat-feature binding. Fields whose provider is wrapped in DoubleCheck
 * yield one shared instance per component; all others build a new object on every get().
 */
public final class DaggerChatComponent implements ChatComponent {
    private Provider<ActiveChatMonitor> activeChatMonitorProvider;
    private Provider<AddChatMemberUseCase> addChatMemberUseCaseProvider;
    private Provider<AddChatMemberViewModel> addChatMemberViewModelProvider;
    private Provider<APIManager> apiManagerProvider;
    private Provider<Application> applicationProvider;
    private Provider<ArchiveChatUseCase> archiveChatUseCaseProvider;
    private Provider<ArchiveItemsChildViewModel> archiveItemsChildViewModelProvider;
    private Provider<ArchiveUseCase> archiveUseCaseProvider;
    private Provider<ArchiveViewModel> archiveViewModelProvider;
    private Provider<BeekeeperClient> beekeeperClientProvider;
    private Provider<CanCreateGroupChatUseCase> canCreateGroupChatUseCaseProvider;
    private Provider<CancelMessageSendingUseCase> cancelMessageSendingUseCaseProvider;
    private Provider<ChatActions> chatActionsProvider;
    private Provider<ChatAnalytics> chatAnalyticsProvider;
    private Provider<ChatCreationViewModel> chatCreationViewModelProvider;
    private Provider<ChatDetailsViewModel> chatDetailsViewModelProvider;
    private Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider;
    private Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<ChatsTabViewModel> chatsTabViewModelProvider;
    private Provider<CheckFailedMessagesUseCase> checkFailedMessagesUseCaseProvider;
    private Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider;
    private Provider<Clock> clockProvider;
    private Provider<ConfigDAO> configDAOProvider;
    private Provider<Context> contextProvider;
    private Provider<ConvertToMessageListItemsUseCase> convertToMessageListItemsUseCaseProvider;
    private Provider<EditGroupChatMemberUseCase> editGroupChatMemberUseCaseProvider;
    private Provider<EditGroupChatUseCase> editGroupChatUseCaseProvider;
    private Provider<FeatureFlags> featureFlagsProvider;
    private Provider<FetchArchiveUseCase> fetchArchiveUseCaseProvider;
    private Provider<FetchGroupChatMembersUseCase> fetchGroupChatMembersUseCaseProvider;
    private Provider<FetchGroupChatUseCase> fetchGroupChatUseCaseProvider;
    private Provider<FetchMessagesUseCase> fetchMessagesUseCaseProvider;
    private Provider<FileDAO> fileDAOProvider;
    private Provider<FileRepository> fileRepositoryProvider;
    private Provider<FileUploadUseCase> fileUploadUseCaseProvider;
    private Provider<FloatingDateUseCase> floatingDateUseCaseProvider;
    private Provider<GetAndFetchChatStateUseCase> getAndFetchChatStateUseCaseProvider;
    private Provider<GetChatsWithFailedMessagesUseCase> getChatsWithFailedMessagesUseCaseProvider;
    private Provider<GetMemberMenuOptionsUseCase> getMemberMenuOptionsUseCaseProvider;
    private Provider<GetNextMessageParametersUseCase> getNextMessageParametersUseCaseProvider;
    private Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider;
    private Provider<GroupChatRepository> groupChatRepositoryProvider;
    private Provider<GroupChatServiceProvider> groupChatServiceProvider;
    private Provider<HasUnreadMessagesUseCase> hasUnreadMessagesUseCaseProvider;
    private Provider<LoadMessageDraftUseCase> loadMessageDraftUseCaseProvider;
    private Provider<LoadingChatMonitor> loadingChatMonitorProvider;
    private Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider;
    private Provider<MarkMessagesAsReadUseCase> markMessagesAsReadUseCaseProvider;
    private Provider<MessageLongPressedUseCase> messageLongPressedUseCaseProvider;
    private Provider<MessageLookupUtil> messageLookupUtilProvider;
    private Provider<MessagePaginatorFactory> messagePaginatorFactoryProvider;
    private Provider<MessageSourceUseCase> messageSourceUseCaseProvider;
    private Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;
    private Provider<MessageTranslationServiceProvider> messageTranslationServiceProvider;
    private Provider<MuteChatUseCase> muteChatUseCaseProvider;
    private Provider<MuteUseCase> muteUseCaseProvider;
    private Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider;
    private Provider<ObserveGroupChatMembersUseCase> observeGroupChatMembersUseCaseProvider;
    private Provider<PermissionChecker> permissionCheckerProvider;

    // Wires the providers of the chat repositories, use cases and view models.
    private void initialize(UIComponent component, Application application) {
        // Assigned first because ChatActions below and many later factories take it. Each create
        // call reads the field's current value, so a provider used before it is assigned would be
        // captured as null.
        schedulerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider(component);
        // DoubleCheck memoizes the first get() under a lock, so every repository that takes
        // chatActionsProvider receives the same ChatActions within this component.
        chatActionsProvider = DoubleCheck.provider(ChatActions_Factory.create(ChatEventHandler_Factory.create(),
                schedulerProvider));
        // Every get() returns this same Application instance; it feeds the view model factories
        // below.
        applicationProvider = InstanceFactory.create(application);
        userPreferencesProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences(component);
        profileRepositoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_profileRepository(component);
        addChatMemberViewModelProvider = AddChatMemberViewModel_Factory.create(applicationProvider,
                userPreferencesProvider, profileRepositoryProvider);
        contextProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_context(component);
        // Neither the Realm factory nor the transaction handler is wrapped in DoubleCheck, so each
        // DAO provider that takes them gets fresh instances on every get().
        realmFactoryProvider = RealmFactory_Factory.create(contextProvider);
        realmTransactionHandlerProvider = RealmTransactionHandler_Factory.create(contextProvider);
        // The DAO providers are plain factories, so each repository created here gets its own DAO
        // instance rather than a shared one.
        provideChatDAOProvider = ChatModule_ProvideChatDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        configDAOProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_configDAO(component);
        fileDAOProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDAO(component);
        provideRedDotDAOProvider = ChatModule_ProvideRedDotDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // Must follow chatActionsProvider and provideRedDotDAOProvider, both of which it captures.
        redDotRepositoryProvider = RedDotRepository_Factory.create(chatActionsProvider, provideRedDotDAOProvider);
        // Not wrapped in DoubleCheck, so each of the many use cases below that takes
        // chatRepositoryProvider gets its own ChatRepository. What they share is the ChatActions
        // instance and the scheduler provider passed in here. It needs the red dot repository,
        // which is why that is built just above.
        chatRepositoryProvider = ChatRepository_Factory.create(chatActionsProvider, provideChatDAOProvider,
                configDAOProvider, fileDAOProvider, redDotRepositoryProvider, schedulerProvider);
        observeInboxItemsUseCaseProvider = ObserveInboxItemsUseCase_Factory.create(chatRepositoryProvider);
        simpleProfileLookupUseCaseProvider = SimpleProfileLookupUseCase_Factory.create(profileRepositoryProvider,
                schedulerProvider);
        provideGroupChatDAOProvider = ChatModule_ProvideGroupChatDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        apiManagerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_apiManager(component);
        beekeeperClientProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_beekeeperClient(component);
        // Memoized, so all group chat repositories created by this component use one service
        // instance.
        groupChatServiceProvider = DoubleCheck.provider(GroupChatServiceProvider_Factory.create(apiManagerProvider,
                beekeeperClientProvider, schedulerProvider));
        // Takes both the group chat DAO and the chat DAO providers, so it has to come after both
        // are assigned.
        groupChatRepositoryProvider = GroupChatRepository_Factory.create(provideGroupChatDAOProvider,
                groupChatServiceProvider, configDAOProvider, provideChatDAOProvider);
        groupChatLookupUseCaseProvider = GroupChatLookupUseCase_Factory.create(groupChatRepositoryProvider,
                schedulerProvider);
        getChatsWithFailedMessagesUseCaseProvider = GetChatsWithFailedMessagesUseCase_Factory.create(chatRepositoryProvider);
        archiveItemsChildViewModelProvider = ArchiveItemsChildViewModel_Factory.create(applicationProvider,
                observeInboxItemsUseCaseProvider, schedulerProvider, simpleProfileLookupUseCaseProvider,
                groupChatLookupUseCaseProvider, getChatsWithFailedMessagesUseCaseProvider, userPreferencesProvider);
        // Wraps the child view model provider, so it must follow the assignment of
        // archiveItemsChildViewModelProvider. ArchiveViewModel receives this wrapper, not the raw
        // provider.
        providerProvider = ArchiveItemsChildViewModel_Provider_Factory.create(archiveItemsChildViewModelProvider);
        clockProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_clock(component);
        // One shared connection monitor per component. The inbox update, unread marker and message
        // fetch use cases below all see the same instance.
        xMPPConnectionMonitorProvider = DoubleCheck.provider(XMPPConnectionMonitor_Factory.create(clockProvider));
        updateInboxIfNeededUseCaseProvider = UpdateInboxIfNeededUseCase_Factory.create(chatRepositoryProvider,
                xMPPConnectionMonitorProvider);
        provideUnreadMarkerDAOProvider = ChatModule_ProvideUnreadMarkerDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // Shares the memoized ChatActions with the chat and red dot repositories.
        unreadMarkerRepositoryProvider = UnreadMarkerRepository_Factory.create(chatActionsProvider,
                provideUnreadMarkerDAOProvider);
        // Needs both the shared connection monitor and the unread marker repository, so it comes
        // after both.
        storeUnreadMarkerUseCaseProvider = StoreUnreadMarkerUseCase_Factory.create(xMPPConnectionMonitorProvider,
                unreadMarkerRepositoryProvider);
        saveInboxUseCaseProvider = SaveInboxUseCase_Factory.create(chatRepositoryProvider,
                storeUnreadMarkerUseCaseProvider);
        // Depends on saveInboxUseCaseProvider, which in turn depends on
        // storeUnreadMarkerUseCaseProvider, so these three lines keep this order.
        fetchArchiveUseCaseProvider = FetchArchiveUseCase_Factory.create(chatRepositoryProvider,
                saveInboxUseCaseProvider);
        // Memoized, so archive, send, tracking and context menu use cases all report through one
        // ChatAnalytics instance.
        chatAnalyticsProvider = DoubleCheck.provider(ChatAnalytics_Factory.create());
        archiveUseCaseProvider = ArchiveUseCase_Factory.create(chatRepositoryProvider, chatAnalyticsProvider);
        markChatAsReadUseCaseProvider = MarkChatAsReadUseCase_Factory.create(chatRepositoryProvider);
        muteUseCaseProvider = MuteUseCase_Factory.create(chatRepositoryProvider);
        featureFlagsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_featureFlags(component);
        // Receives providerProvider, not archiveItemsChildViewModelProvider directly. The
        // arguments are positional and must keep the order of the factory's create signature.
        archiveViewModelProvider = ArchiveViewModel_Factory.create(applicationProvider, providerProvider,
                updateInboxIfNeededUseCaseProvider, fetchArchiveUseCaseProvider, archiveUseCaseProvider,
                markChatAsReadUseCaseProvider, muteUseCaseProvider, schedulerProvider, featureFlagsProvider);
        canCreateGroupChatUseCaseProvider = CanCreateGroupChatUseCase_Factory.create(featureFlagsProvider);
        chatCreationViewModelProvider = ChatCreationViewModel_Factory.create(applicationProvider,
                userPreferencesProvider, profileRepositoryProvider, canCreateGroupChatUseCaseProvider,
                ProfileListItemsMapper_Factory.create());
        // The group chat use cases from here on all reuse groupChatRepositoryProvider, assigned
        // above.
        observeGroupChatMembersUseCaseProvider = ObserveGroupChatMembersUseCase_Factory.create(groupChatRepositoryProvider);
        observeGroupChatUseCaseProvider = ObserveGroupChatUseCase_Factory.create(groupChatRepositoryProvider);
        fetchGroupChatUseCaseProvider = FetchGroupChatUseCase_Factory.create(groupChatRepositoryProvider);
        getAndFetchChatStateUseCaseProvider = GetAndFetchChatStateUseCase_Factory.create(chatRepositoryProvider);
        muteChatUseCaseProvider = MuteChatUseCase_Factory.create(chatRepositoryProvider);
        archiveChatUseCaseProvider = ArchiveChatUseCase_Factory.create(chatRepositoryProvider, chatAnalyticsProvider);
        fileUploadUseCaseProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUploadUseCase(component);
        editGroupChatUseCaseProvider = EditGroupChatUseCase_Factory.create(groupChatRepositoryProvider);
        fetchGroupChatMembersUseCaseProvider = FetchGroupChatMembersUseCase_Factory.create(groupChatRepositoryProvider);
        getMemberMenuOptionsUseCaseProvider = GetMemberMenuOptionsUseCase_Factory.create(featureFlagsProvider);
        editGroupChatMemberUseCaseProvider = EditGroupChatMemberUseCase_Factory.create(groupChatRepositoryProvider);
        addChatMemberUseCaseProvider = AddChatMemberUseCase_Factory.create(groupChatRepositoryProvider);
        removeMemberUseCaseProvider = RemoveMemberUseCase_Factory.create(groupChatRepositoryProvider,
                userPreferencesProvider);
        removedFromChatUseCaseProvider = RemovedFromChatUseCase_Factory.create(chatRepositoryProvider,
                userPreferencesProvider);
        fileRepositoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileRepository(component);
        // Memoized, so all tracking use cases (info window, chat opened, send, context menu,
        // receipts) share one helper. It needs the chat repository, the group chat repository and
        // the file repository, which is why fileRepositoryProvider is assigned just before it.
        trackingHelperProvider = DoubleCheck.provider(TrackingHelper_Factory.create(chatRepositoryProvider,
                groupChatRepositoryProvider, fileRepositoryProvider));
        trackChatInfoWindowOpenedUseCaseProvider = TrackChatInfoWindowOpenedUseCase_Factory.create(trackingHelperProvider,
                chatAnalyticsProvider);
        showProfileUseCaseProvider = ShowProfileUseCase_Factory.create(profileRepositoryProvider);
        // One ActiveChatMonitor per component; ChatDetailsViewModel receives this shared provider.
        activeChatMonitorProvider = DoubleCheck.provider(ActiveChatMonitor_Factory.create(schedulerProvider));
        // Every provider listed here must already be assigned. GetMutingOptionsUseCase and
        // LeaveChatConfirmationUseCase take no dependencies and are created inline instead of
        // being stored in a field. Arguments are positional, so their order must match the
        // factory's create signature.
        chatDetailsViewModelProvider = ChatDetailsViewModel_Factory.create(applicationProvider,
                observeGroupChatMembersUseCaseProvider, userPreferencesProvider, observeGroupChatUseCaseProvider,
                fetchGroupChatUseCaseProvider, getAndFetchChatStateUseCaseProvider,
                GetMutingOptionsUseCase_Factory.create(), muteChatUseCaseProvider, archiveChatUseCaseProvider,
                fileUploadUseCaseProvider, editGroupChatUseCaseProvider, simpleProfileLookupUseCaseProvider,
                fetchGroupChatMembersUseCaseProvider, getMemberMenuOptionsUseCaseProvider,
                editGroupChatMemberUseCaseProvider, addChatMemberUseCaseProvider, removeMemberUseCaseProvider,
                LeaveChatConfirmationUseCase_Factory.create(), removedFromChatUseCaseProvider,
                trackChatInfoWindowOpenedUseCaseProvider, showProfileUseCaseProvider, activeChatMonitorProvider);
        chatsTabViewModelProvider = ChatsTabViewModel_Factory.create(applicationProvider, featureFlagsProvider);
        permissionCheckerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_permissionChecker(component);
        chatMetaLookupUseCaseProvider = ChatMetaLookupUseCase_Factory.create(groupChatLookupUseCaseProvider,
                simpleProfileLookupUseCaseProvider, schedulerProvider);
        // Used by both the send and the resend use cases, so both start message sending through
        // the same provider.
        starterProvider = MessageSendingService_Starter_Factory.create(contextProvider);
        getNextMessageParametersUseCaseProvider = GetNextMessageParametersUseCase_Factory.create(chatRepositoryProvider);
        // Also needs the next-message-parameters provider and the clock, so it must follow both.
        sendMessageUseCaseProvider = SendMessageUseCase_Factory.create(chatRepositoryProvider,
                trackingHelperProvider, starterProvider, chatAnalyticsProvider, schedulerProvider,
                getNextMessageParametersUseCaseProvider, clockProvider);
        // Built on top of sendMessageUseCaseProvider, so it must come after it.
        sendFileMessagesUseCaseProvider = SendFileMessagesUseCase_Factory.create(sendMessageUseCaseProvider);
        // Shared by the unread marker update and the mark-as-read use cases below, so it must be
        // assigned before either of them.
        checkIfCanUpdateUnreadMarkerUseCaseProvider = CheckIfCanUpdateUnreadMarkerUseCase_Factory.create(unreadMarkerRepositoryProvider,
                chatRepositoryProvider);
        updateUnreadMarkerUseCaseProvider = UpdateUnreadMarkerUseCase_Factory.create(xMPPConnectionMonitorProvider,
                unreadMarkerRepositoryProvider, checkIfCanUpdateUnreadMarkerUseCaseProvider);
        // Reuses markChatAsReadUseCaseProvider from the inbox section and the two unread marker
        // providers assigned just above.
        markMessagesAsReadUseCaseProvider = MarkMessagesAsReadUseCase_Factory.create(chatRepositoryProvider,
                markChatAsReadUseCaseProvider, checkIfCanUpdateUnreadMarkerUseCaseProvider,
                updateUnreadMarkerUseCaseProvider);
        refetchOwnMessagesUseCaseProvider = RefetchOwnMessagesUseCase_Factory.create(chatRepositoryProvider,
                schedulerProvider);
        trackMessageContextMenuUseCaseProvider = TrackMessageContextMenuUseCase_Factory.create(userPreferencesProvider,
                chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider);
        provideTranslationDAOProvider = ChatModule_ProvideTranslationDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // Memoized, so all translation repositories created here share one service instance.
        messageTranslationServiceProvider = DoubleCheck.provider(MessageTranslationServiceProvider_Factory.create(apiManagerProvider,
                beekeeperClientProvider));
        // Used by both the long-press and the translation-observing use cases, so it must be
        // assigned before either of them.
        messageTranslationRepositoryProvider = MessageTranslationRepository_Factory.create(provideTranslationDAOProvider,
                messageTranslationServiceProvider);
        messageLongPressedUseCaseProvider = MessageLongPressedUseCase_Factory.create(featureFlagsProvider,
                trackMessageContextMenuUseCaseProvider, messageTranslationRepositoryProvider);
        resendMessagesUseCaseProvider = ResendMessagesUseCase_Factory.create(chatRepositoryProvider, starterProvider,
                clockProvider);
        cancelMessageSendingUseCaseProvider = CancelMessageSendingUseCase_Factory.create(chatRepositoryProvider);
        checkFailedMessagesUseCaseProvider = CheckFailedMessagesUseCase_Factory.create(chatRepositoryProvider);
        trackMessageReceiptsOpenedUseCaseProvider = TrackMessageReceiptsOpenedUseCase_Factory.create(chatRepositoryProvider,
                trackingHelperProvider, chatAnalyticsProvider);
        trackChatOpenedUseCaseProvider = TrackChatOpenedUseCase_Factory.create(trackingHelperProvider,
                chatAnalyticsProvider);
        userTypingUseCaseProvider = UserTypingUseCase_Factory.create(chatRepositoryProvider, userPreferencesProvider,
                schedulerProvider);
        convertToMessageListItemsUseCaseProvider = ConvertToMessageListItemsUseCase_Factory.create(featureFlagsProvider,
                userPreferencesProvider);
        messageLookupUtilProvider = MessageLookupUtil_Factory.create(chatRepositoryProvider, schedulerProvider);
        observeTypingNotificationsUseCaseProvider = ObserveTypingNotificationsUseCase_Factory.create(chatRepositoryProvider,
                simpleProfileLookupUseCaseProvider, schedulerProvider);
        fetchMessagesUseCaseProvider = FetchMessagesUseCase_Factory.create(chatRepositoryProvider,
                xMPPConnectionMonitorProvider, schedulerProvider);
        messagePaginatorFactoryProvider = MessagePaginatorFactory_Factory.create(chatRepositoryProvider);
        // Memoized, so every MessageSourceUseCase built by this component reports to the same
        // LoadingChatMonitor.
        loadingChatMonitorProvider = DoubleCheck.provider(LoadingChatMonitor_Factory.create());
        // Needs fetchMessagesUseCaseProvider and messagePaginatorFactoryProvider from the two
        // lines above.
        messageSourceUseCaseProvider = MessageSourceUseCase_Factory.create(chatRepositoryProvider,
                fetchMessagesUseCaseProvider, messagePaginatorFactoryProvider, loadingChatMonitorProvider,
                schedulerProvider);
        observeOutgoingChatMessagesUseCaseProvider = ObserveOutgoingChatMessagesUseCase_Factory.create(chatRepositoryProvider);
        observeFileDownloadsUseCaseProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_observeFileDownloadsUseCase(component);
        // FileDownloadTagUseCase takes no dependencies and is created inline.
        observeMessageFileDownloadsUseCaseProvider = ObserveMessageFileDownloadsUseCase_Factory.create(observeFileDownloadsUseCaseProvider,
                FileDownloadTagUseCase_Factory.create(), featureFlagsProvider);
        observeMessageTranslationsUseCaseProvider = ObserveMessageTranslationsUseCase_Factory.create(messageTranslationRepositoryProvider);
        // Brings together the message pipeline built above. Every provider passed here must be
        // assigned earlier in this method, and their order must match the factory's create
        // signature.
        chatMessagesUseCaseProvider = ChatMessagesUseCase_Factory.create(convertToMessageListItemsUseCaseProvider,
                simpleProfileLookupUseCaseProvider, messageLookupUtilProvider,
                observeTypingNotificationsUseCaseProvider, messageSourceUseCaseProvider,
                observeOutgoingChatMessagesUseCaseProvider, observeMessageFileDownloadsUseCaseProvider,
                observeMessageTranslationsUseCaseProvider, userPreferencesProvider, schedulerProvider);
        hasUnreadMessagesUseCaseProvider = HasUnreadMessagesUseCase_Factory.create(chatRepositoryProvider);
        loadMessageDraftUseCaseProvider = LoadMessageDraftUseCase_Factory.create(chatRepositoryProvider);
        storeMessageDraftUseCaseProvider = StoreMessageDraftUseCase_Factory.create(chatRepositoryProvider,
                schedulerProvider);
        floatingDateUseCaseProvider = FloatingDateUseCase_Factory.create(schedulerProvider);
    }
}

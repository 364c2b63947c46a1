package ch.beekeeper.features.chat.dagger.components;

import android.app.Application;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideGroupChatDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideRedDotDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideTranslationDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideUnreadMarkerDAOFactory;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.daos.GroupChatDAO;
import ch.beekeeper.features.chat.data.daos.MessageTranslationDAO;
import ch.beekeeper.features.chat.data.daos.RedDotDAO;
import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAO;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.features.chat.data.repositories.RedDotRepository;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository;
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider;
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider;
import ch.beekeeper.features.chat.ui.chat.usecases.RefetchOwnMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatOpenedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackContentSharedIntoChatUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageContextMenuUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageReceiptsOpenedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.VoiceRecordingDownloadUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.RemoveMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels.SendFilesConfirmationViewModel;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdatePhotosListUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels.SendPhotoConfirmationViewModel;
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase;
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase;
import ch.beekeeper.features.chat.usecases.messages.UpdateInboxOnNewMessagesUseCase;
import ch.beekeeper.features.chat.usecases.settings.UpdateSettingUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.ShouldShowRedDotUseCase;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService;
import ch.beekeeper.features.chat.xmpp.ChatActions;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.core.utils.workers.WorkUtil;
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;
import ch.beekeeper.sdk.ui.utils.VibrationUtils;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Chat object graph. It takes context, DAOs, config and schedulers from the parent UIComponent and
 * builds chat DAOs, repositories and use cases on top of them. Each private factory method returns
 * a new instance on every call and caches nothing. Only the provider fields' get() calls may hand
 * back a shared object.
 */
public final class DaggerChatComponent implements ChatComponent {

    private final UIComponent uIComponent;

    private final DaggerChatComponent chatComponent = this;

    private Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<UserPreferences> userPreferencesProvider;

    private Provider<ChatActions> chatActionsProvider;

    private Provider<XMPPConnectionMonitor> xMPPConnectionMonitorProvider;

    private Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider;

    private Provider<UpdateInboxOnNewMessagesUseCase> updateInboxOnNewMessagesUseCaseProvider;

    private Provider<GroupChatServiceProvider> groupChatServiceProvider;

    private Provider<SaveInboxUseCase> saveInboxUseCaseProvider;

    private Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider;

    private Provider<StoreUnreadMarkerUseCase> storeUnreadMarkerUseCaseProvider;

    private Provider<VibrationUtils> vibrationUtilsProvider;

    private Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider;

    private Provider<MessageTranslationServiceProvider> messageTranslationServiceProvider;

    private Provider<ResourceUtils> resourceUtilsProvider;

    private Provider<RemotePlayerUseCase> remotePlayerUseCaseProvider;

    private Provider<UserTypingUseCase> userTypingUseCaseProvider;

    private Provider<VoiceRecordingDownloadUseCase> voiceRecordingDownloadUseCaseProvider;

    private Provider<RedDotRepository> redDotRepositoryProvider;

    private Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider;

    private Provider<WorkUtil> workUtilProvider;

    private Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private Provider<SharingAnalytics> sharingAnalyticsProvider;

    private Provider<StoreMessageDraftUseCase> storeMessageDraftUseCaseProvider;

    private Provider<TranslationConsentUseCase> translationConsentUseCaseProvider;

    private Provider<TrackingHelper> trackingHelperProvider;

    private Provider<TrackChatInfoWindowOpenedUseCase> trackChatInfoWindowOpenedUseCaseProvider;

    private Provider<UpdateSettingUseCase> updateSettingUseCaseProvider;

    private Provider<RemoveMemberUseCase> removeMemberUseCaseProvider;

    private Provider<MessageSendingService.Starter> starterProvider;

    private Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider;

    private Provider<UpdatePhotosListUseCase> updatePhotosListUseCaseProvider;

    private Provider<SendPhotoConfirmationViewModel> sendPhotoConfirmationViewModelProvider;

    /**
     * Holds FileDownloadWorker.Starter. starterProvider holds MessageSendingService.Starter, and
     * the suffix tells apart two types with the same simple name.
     */
    private Provider<FileDownloadWorker.Starter> starterProvider2;

    private Provider<UpdateFilesListUseCase> updateFilesListUseCaseProvider;

    private Provider<SendFilesConfirmationViewModel> sendFilesConfirmationViewModelProvider;

    private Provider<ResendMessagesUseCase> resendMessagesUseCaseProvider;

    private Provider<RefetchOwnMessagesUseCase> refetchOwnMessagesUseCaseProvider;

    private Provider<SendFileMessagesUseCase> sendFileMessagesUseCaseProvider;

    private Provider<SharingViewModel> sharingViewModelProvider;

    private Provider<TrackMessageReceiptsOpenedUseCase> trackMessageReceiptsOpenedUseCaseProvider;

    private Provider<TrackChatOpenedUseCase> trackChatOpenedUseCaseProvider;

    private Provider<TrackContentSharedIntoChatUseCase> trackContentSharedIntoChatUseCaseProvider;

    private Provider<TrackMessageContextMenuUseCase> trackMessageContextMenuUseCaseProvider;

    private Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider;

    private Provider<TranslateMessageUseCase> translateMessageUseCaseProvider;

    private Provider<RemoveMessageTranslationUseCase> removeMessageTranslationUseCaseProvider;

    private Provider<ShowProfileUseCase> showProfileUseCaseProvider;

    private Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

    /**
     * Assigns the parent component before both initializers run, so any factory method reached
     * from them already sees it. The provider fields read by the methods below stay null until
     * assigned, so none of those methods may be called before the constructor finishes.
     */
    private DaggerChatComponent(UIComponent uIComponentParam, Application applicationParam) {
        this.uIComponent = uIComponentParam;
        initialize(uIComponentParam, applicationParam);
        initialize2(uIComponentParam, applicationParam);
    }

    /**
     * This is the only way to obtain an instance, since the constructor is private.
     */
    public static ChatComponent.Builder builder() {
        return new Builder();
    }

    /**
     * checkNotNullFromComponent throws NullPointerException when the parent returns null for a
     * non-nullable binding. A missing context fails here, at construction time, and not later
     * inside Realm code.
     */
    private RealmFactory realmFactory() {
        return new RealmFactory(Preconditions.checkNotNullFromComponent(uIComponent.context()));
    }

    /**
     * A new handler is built from the context on each call. Every DAO factory below receives its
     * own RealmFactory and RealmTransactionHandler pair.
     */
    private RealmTransactionHandler realmTransactionHandler() {
        return new RealmTransactionHandler(Preconditions.checkNotNullFromComponent(uIComponent.context()));
    }

    /**
     * The starter is rebuilt from the parent's context on every call, and that context must be
     * non-null.
     */
    private MessageSendingService.Starter starter() {
        return new MessageSendingService.Starter(Preconditions.checkNotNullFromComponent(uIComponent.context()));
    }

    /**
     * The module factory receives the pair built just above. Any change to how these two are
     * created reaches the RedDot, GroupChat, UnreadMarker and translation DAOs alike.
     */
    private RedDotDAO redDotDAO() {
        return ChatModule_ProvideRedDotDAOFactory.provideRedDotDAO(realmFactory(), realmTransactionHandler());
    }

    private RedDotRepository redDotRepository() {
        return new RedDotRepository(chatActionsProvider.get(), redDotDAO());
    }

    private ShouldShowRedDotUseCase shouldShowRedDotUseCase() {
        return new ShouldShowRedDotUseCase(redDotRepository());
    }

    /**
     * Every call builds a new RedDotRepository and its DAO, and chatActionsProvider is read once
     * more inside that. Callers that hold several ChatRepository instances do not share red-dot
     * state through these objects.
     */
    private ChatRepository chatRepository() {
        return new ChatRepository(chatActionsProvider.get(), chatDAO(), Preconditions.checkNotNullFromComponent(uIComponent.configDAO()), Preconditions.checkNotNullFromComponent(uIComponent.fileDAO()), redDotRepository(), Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider()));
    }

    private GroupChatDAO groupChatDAO() {
        return ChatModule_ProvideGroupChatDAOFactory.provideGroupChatDAO(realmFactory(), realmTransactionHandler());
    }

    /**
     * The GroupChatDAO and the ChatDAO passed here are separate new instances. The service comes
     * from the provider field.
     */
    private GroupChatRepository groupChatRepository() {
        return new GroupChatRepository(groupChatDAO(), groupChatServiceProvider.get(), Preconditions.checkNotNullFromComponent(uIComponent.configDAO()), chatDAO());
    }

    private UnreadMarkerDAO unreadMarkerDAO() {
        return ChatModule_ProvideUnreadMarkerDAOFactory.provideUnreadMarkerDAO(realmFactory(), realmTransactionHandler());
    }

    private UnreadMarkerRepository unreadMarkerRepository() {
        return new UnreadMarkerRepository(chatActionsProvider.get(), unreadMarkerDAO());
    }

    private StoreUnreadMarkerUseCase storeUnreadMarkerUseCase() {
        return new StoreUnreadMarkerUseCase(xMPPConnectionMonitorProvider.get(), unreadMarkerRepository());
    }

    /**
     * The ChatRepository and the StoreUnreadMarkerUseCase each come with their own freshly built
     * repositories. Nothing is shared between them except objects handed out by provider fields.
     */
    private SaveInboxUseCase saveInboxUseCase() {
        return new SaveInboxUseCase(chatRepository(), storeUnreadMarkerUseCase());
    }

    private MessageTranslationDAO messageTranslationDAO() {
        return ChatModule_ProvideTranslationDAOFactory.provideTranslationDAO(realmFactory(), realmTransactionHandler());
    }

    /**
     * The translation DAO is new on each call, while the service comes from the shared provider
     * field.
     */
    private MessageTranslationRepository messageTranslationRepository() {
        return new MessageTranslationRepository(messageTranslationDAO(), messageTranslationServiceProvider.get());
    }

    /**
     * unreadMarkerRepository() runs twice here, once as an argument and once inside
     * storeUnreadMarkerUseCase(). The two collaborators therefore hold separate repository and DAO
     * instances, while both get the monitor from the same provider field.
     */
    private FetchAndStoreUnreadMarkerUseCase fetchAndStoreUnreadMarkerUseCase() {
        return new FetchAndStoreUnreadMarkerUseCase(unreadMarkerRepository(), storeUnreadMarkerUseCase(), xMPPConnectionMonitorProvider.get(), Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider()));
    }

    private FetchRedDotUseCase fetchRedDotUseCase() {
        return new FetchRedDotUseCase(redDotRepository());
    }

    private CheckIfCanUpdateUnreadMarkerUseCase checkIfCanUpdateUnreadMarkerUseCase() {
        return new CheckIfCanUpdateUnreadMarkerUseCase(unreadMarkerRepository(), chatRepository());
    }

    /**
     * The unread-marker repository is built twice here as well. One is passed directly and one
     * sits inside checkIfCanUpdateUnreadMarkerUseCase(), which also builds its own ChatRepository.
     */
    private UpdateUnreadMarkerUseCase updateUnreadMarkerUseCase() {
        return new UpdateUnreadMarkerUseCase(xMPPConnectionMonitorProvider.get(), unreadMarkerRepository(), checkIfCanUpdateUnreadMarkerUseCase());
    }

    private UpdateInboxOnNewMessagesUseCase updateInboxOnNewMessagesUseCase() {
        return new UpdateInboxOnNewMessagesUseCase(Preconditions.checkNotNullFromComponent(uIComponent.configRepository()), chatRepository(), redDotRepository(), fetchRedDotUseCase());
    }

    /**
     * This builds ChatRepository twice, once directly and once inside
     * updateInboxOnNewMessagesUseCase(). It builds RedDotRepository four times: one inside each
     * ChatRepository, one passed directly, and one inside fetchRedDotUseCase(). Each of those four
     * has its own RedDotDAO, RealmFactory and RealmTransactionHandler.
     */
    private StoreMessagesUseCase storeMessagesUseCase() {
        return new StoreMessagesUseCase(chatRepository(), updateInboxOnNewMessagesUseCase());
    }
}

package ch.beekeeper.features.chat.dagger.components;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory;
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory_Factory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideViewModelProviderFactoryFactory;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.ChatSettingsRepository;
import ch.beekeeper.features.chat.data.repositories.ChatSettingsRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.features.chat.ui.chat.usecases.AttachmentTypeOptionsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.AttachmentTypeOptionsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.AudioRecorderUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.AudioRecorderUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CanShareFilesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CanShareFilesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatBootstrappingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatBootstrappingUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CreateTaskLinkUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FileDownloadTagUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.LocalPlayerUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagesPlayerUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.OnFilesPickedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenFileWhenDownloadedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenLinkUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ProgressBarUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessageDialogUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackContentSharedIntoChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.VoiceRecordingDownloadUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator_Factory;
import ch.beekeeper.features.chat.ui.chat.viewmodels.ChatViewModel;
import ch.beekeeper.features.chat.ui.chat.viewmodels.ChatViewModel_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel;
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel;
import ch.beekeeper.features.chat.ui.groupcreation.usecases.CreateGroupChatUseCase;
import ch.beekeeper.features.chat.ui.groupcreation.usecases.CreateGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.groupcreation.viewmodels.GroupChatCreationViewModel;
import ch.beekeeper.features.chat.ui.groupcreation.viewmodels.GroupChatCreationViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel_Provider_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.HideEmptyTabUseCase_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel;
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels.SendFilesConfirmationViewModel;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels.SendFilesConfirmationViewModel_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdatePhotosListUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels.SendPhotoConfirmationViewModel;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels.SendPhotoConfirmationViewModel_Factory;
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel;
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel_Factory;
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase_Factory;
import ch.beekeeper.features.chat.usecases.messages.UpdateInboxOnNewMessagesUseCase_Factory;
import ch.beekeeper.features.chat.usecases.settings.IsRtfComposerVisibleUseCase;
import ch.beekeeper.features.chat.usecases.settings.IsRtfComposerVisibleUseCase_Factory;
import ch.beekeeper.features.chat.usecases.settings.UpdateSettingUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase_Factory;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker_Starter_Factory;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.utils.CacheFileManager;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase_Factory;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils;
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils_Factory;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper_Factory;
import ch.beekeeper.sdk.ui.utils.VibrationUtils_Factory;
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer;
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory;
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils;
import ch.beekeeper.sdk.ui.utils.emoji.converter.EmojiConverter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;

/**
 * Chat feature component. Every dependency is held as a `Provider`, so building the component
 * creates no view models or use cases. Only the two view-model factory providers are scoped to the
 * component.
 */
public final class DaggerChatComponent implements ChatComponent {
  private Provider<ActiveChatMonitor> activeChatMonitorProvider;

  private Provider<AddChatMemberViewModel> addChatMemberViewModelProvider;

  private Provider<Application> applicationProvider;

  private Provider<ArchiveChatUseCase> archiveChatUseCaseProvider;

  private Provider<ArchiveUseCase> archiveUseCaseProvider;

  private Provider<ArchiveViewModel> archiveViewModelProvider;

  private Provider<AttachmentTypeOptionsUseCase> attachmentTypeOptionsUseCaseProvider;

  private Provider<AudioPlayer> audioPlayerProvider;

  private Provider<AudioRecorderFactory> audioRecorderFactoryProvider;

  private Provider<AudioRecorderUseCase> audioRecorderUseCaseProvider;

  private Provider<CacheFileManager> cacheFileManagerProvider;

  private Provider<CanShareFilesUseCase> canShareFilesUseCaseProvider;

  private Provider<CancelMessageSendingUseCase> cancelMessageSendingUseCaseProvider;

  private Provider<ChatAnalytics> chatAnalyticsProvider;

  private Provider<ChatBootstrappingUseCase> chatBootstrappingUseCaseProvider;

  private Provider<ChatCreationViewModel> chatCreationViewModelProvider;

  private Provider<ChatDetailsViewModel> chatDetailsViewModelProvider;

  private Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider;

  private Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider;

  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<ChatSettingsRepository> chatSettingsRepositoryProvider;

  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<ChatViewModelProviderFactory> chatViewModelProviderFactoryProvider;

  private Provider<ChatsTabViewModel> chatsTabViewModelProvider;

  private Provider<CheckFailedMessagesUseCase> checkFailedMessagesUseCaseProvider;

  private Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider;

  private Provider<Clock> clockProvider;

  private Provider<ConfigRepository> configRepositoryProvider;

  private Provider<ConnectivityService> connectivityServiceProvider;

  private Provider<Context> contextProvider;

  private Provider<CreateGroupChatUseCase> createGroupChatUseCaseProvider;

  private Provider<CustomKeyboardOptionSelectedUseCase> customKeyboardOptionSelectedUseCaseProvider;

  private Provider<DeleteMessageDialogUseCase> deleteMessageDialogUseCaseProvider;

  private Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  private Provider<DetermineMessageBarStateUseCase> determineMessageBarStateUseCaseProvider;

  private Provider<DeviceUtils> deviceUtilsProvider;

  private Provider<FeatureFlags> featureFlagsProvider;

  private Provider<FetchAndStoreUnreadMarkerUseCase> fetchAndStoreUnreadMarkerUseCaseProvider;

  private Provider<FetchInboxUseCase> fetchInboxUseCaseProvider;

  private Provider<FetchMessageDetailsUseCase> fetchMessageDetailsUseCaseProvider;

  private Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider;

  private Provider<FileAttachmentClickedUseCase> fileAttachmentClickedUseCaseProvider;

  private Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider;

  private Provider<FileDownloadUseCase> fileDownloadUseCaseProvider;

  private Provider<FileDownloadUtils> fileDownloadUtilsProvider;

  private Provider<FileRepository> fileRepositoryProvider;

  private Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  private Provider<FileUtils> fileUtilsProvider;

  private Provider<FilesUploadUseCase> filesUploadUseCaseProvider;

  private Provider<FloatingDateUseCase> floatingDateUseCaseProvider;

  private Provider<GetChatsWithFailedMessagesUseCase> getChatsWithFailedMessagesUseCaseProvider;

  private Provider<GetOrFetchMessageUseCase> getOrFetchMessageUseCaseProvider;

  private Provider<GetUnreadMarkerUseCase> getUnreadMarkerUseCaseProvider;

  private Provider<GroupChatCreationViewModel> groupChatCreationViewModelProvider;

  private Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider;

  private Provider<GroupChatRepository> groupChatRepositoryProvider;

  private Provider<HasUnreadMessagesUseCase> hasUnreadMessagesUseCaseProvider;

  private Provider<InboxItemsChildViewModel> inboxItemsChildViewModelProvider;

  private Provider<InboxViewModel> inboxViewModelProvider;

  private Provider<IsRtfComposerVisibleUseCase> isRtfComposerVisibleUseCaseProvider;

  private void initialize2(final UIComponent uIComponent, final Application applicationParam) {
    // This provider and the other `UIComponent_*` ones below take their instance from
    // `uIComponent`. How long that instance lives is decided there, not in this component.
    this.configRepositoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_configRepository(uIComponent);
    this.fetchRedDotUseCaseProvider = FetchRedDotUseCase_Factory.create(redDotRepositoryProvider);
    this.updateInboxOnNewMessagesUseCaseProvider = UpdateInboxOnNewMessagesUseCase_Factory.create(configRepositoryProvider, chatRepositoryProvider, redDotRepositoryProvider, fetchRedDotUseCaseProvider);
    this.storeMessagesUseCaseProvider = StoreMessagesUseCase_Factory.create(chatRepositoryProvider, updateInboxOnNewMessagesUseCaseProvider);
    this.fetchAndStoreUnreadMarkerUseCaseProvider = FetchAndStoreUnreadMarkerUseCase_Factory.create(unreadMarkerRepositoryProvider, storeUnreadMarkerUseCaseProvider, xMPPConnectionMonitorProvider, schedulerProvider);
    this.getUnreadMarkerUseCaseProvider = GetUnreadMarkerUseCase_Factory.create(unreadMarkerRepositoryProvider);
    this.chatBootstrappingUseCaseProvider = ChatBootstrappingUseCase_Factory.create(chatRepositoryProvider, xMPPConnectionMonitorProvider, schedulerProvider, storeMessagesUseCaseProvider, loadingChatMonitorProvider, unreadMarkerRepositoryProvider, fetchAndStoreUnreadMarkerUseCaseProvider, getUnreadMarkerUseCaseProvider);
    this.deviceUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_deviceUtils(uIComponent);
    this.attachmentTypeOptionsUseCaseProvider = AttachmentTypeOptionsUseCase_Factory.create(deviceUtilsProvider, featureFlagsProvider);
    this.determineMessageBarStateUseCaseProvider = DetermineMessageBarStateUseCase_Factory.create(chatRepositoryProvider);
    this.customKeyboardOptionSelectedUseCaseProvider = CustomKeyboardOptionSelectedUseCase_Factory.create(chatRepositoryProvider);
    this.progressBarUseCaseProvider = ProgressBarUseCase_Factory.create(chatRepositoryProvider, schedulerProvider);
    this.audioRecorderFactoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioRecorderFactory(uIComponent);
    this.cacheFileManagerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_cacheFileManager(uIComponent);
    this.fileUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUtils(uIComponent);
    this.vibrationUtilsProvider = VibrationUtils_Factory.create(contextProvider);
    this.audioRecorderUseCaseProvider = AudioRecorderUseCase_Factory.create(audioRecorderFactoryProvider, cacheFileManagerProvider, fileUtilsProvider, vibrationUtilsProvider, schedulerProvider, userPreferencesProvider, clockProvider);
    this.audioPlayerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioPlayer(uIComponent);
    this.localPlayerUseCaseProvider = LocalPlayerUseCase_Factory.create(audioPlayerProvider);
    this.fileDownloadUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDownloadUtils(uIComponent);
    this.workUtilProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_workUtil(uIComponent);
    this.starterProvider2 = FileDownloadWorker_Starter_Factory.create(workUtilProvider);
    this.fileDownloadUseCaseProvider = FileDownloadUseCase_Factory.create(fileRepositoryProvider, fileUtilsProvider, fileDownloadUtilsProvider, starterProvider2);
    this.voiceRecordingDownloadUseCaseProvider = VoiceRecordingDownloadUseCase_Factory.create(fileDownloadUseCaseProvider, fileDownloadUtilsProvider);
    this.remotePlayerUseCaseProvider = RemotePlayerUseCase_Factory.create(voiceRecordingDownloadUseCaseProvider, localPlayerUseCaseProvider, schedulerProvider);
    this.messagesPlayerUseCaseProvider = MessagesPlayerUseCase_Factory.create(remotePlayerUseCaseProvider);
    this.fileDownloadUIUtilsProvider = FileDownloadUIUtils_Factory.create(contextProvider, fileDownloadUtilsProvider);
    this.fileAttachmentClickedUseCaseProvider = FileAttachmentClickedUseCase_Factory.create(fileRepositoryProvider, fileDownloadUseCaseProvider, FileDownloadTagUseCase_Factory.create(), fileDownloadUtilsProvider, fileDownloadUIUtilsProvider, featureFlagsProvider);
    this.openFileWhenDownloadedUseCaseProvider = OpenFileWhenDownloadedUseCase_Factory.create(observeFileDownloadsUseCaseProvider, FileDownloadTagUseCase_Factory.create(), fileDownloadUIUtilsProvider);
    this.onFilesPickedUseCaseProvider = OnFilesPickedUseCase_Factory.create(fileUtilsProvider);
    this.deleteMessageUseCaseProvider = DeleteMessageUseCase_Factory.create(chatRepositoryProvider, chatAnalyticsProvider, trackingHelperProvider, clockProvider);
    this.deleteMessageDialogUseCaseProvider = DeleteMessageDialogUseCase_Factory.create(featureFlagsProvider);
    this.languageUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_languageUtils(uIComponent);
    this.translateMessageUseCaseProvider = TranslateMessageUseCase_Factory.create(messageTranslationRepositoryProvider, userPreferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider, languageUtilsProvider);
    this.removeMessageTranslationUseCaseProvider = RemoveMessageTranslationUseCase_Factory.create(messageTranslationRepositoryProvider, userPreferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider, languageUtilsProvider);
    this.translationConsentUseCaseProvider = TranslationConsentUseCase_Factory.create(messageTranslationRepositoryProvider);
    this.chatSettingsRepositoryProvider = ChatSettingsRepository_Factory.create(userPreferencesProvider);
    this.isRtfComposerVisibleUseCaseProvider = IsRtfComposerVisibleUseCase_Factory.create(chatSettingsRepositoryProvider);
    this.updateSettingUseCaseProvider = UpdateSettingUseCase_Factory.create(chatSettingsRepositoryProvider);
    this.sharingAnalyticsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_sharingAnalytics(uIComponent);
    this.trackContentSharedIntoChatUseCaseProvider = TrackContentSharedIntoChatUseCase_Factory.create(sharingAnalyticsProvider, fileUtilsProvider);
    this.canShareFilesUseCaseProvider = CanShareFilesUseCase_Factory.create(fileUtilsProvider, featureFlagsProvider);
    // Arguments are positional and must follow the order of the `ChatViewModel` constructor.
    // Swapping two providers of the same type compiles but injects the wrong dependency. Many of
    // these providers, such as the send, read-marking, draft, typing and profile ones, are
    // assigned outside this method and must be non-null by now. The factories created inline take
    // no dependencies and give an unscoped instance on every `get()`.
    this.chatViewModelProvider = ChatViewModel_Factory.create(applicationProvider, userPreferencesProvider, permissionCheckerProvider, chatMetaLookupUseCaseProvider, xMPPConnectionMonitorProvider, sendMessageUseCaseProvider, sendFileMessagesUseCaseProvider, markMessagesAsReadUseCaseProvider, refetchOwnMessagesUseCaseProvider, messageLongPressedUseCaseProvider, ResendMessageDialogUseCase_Factory.create(), resendMessagesUseCaseProvider, cancelMessageSendingUseCaseProvider, checkFailedMessagesUseCaseProvider, trackMessageReceiptsOpenedUseCaseProvider, trackChatOpenedUseCaseProvider, removedFromChatUseCaseProvider, userTypingUseCaseProvider, chatMessagesUseCaseProvider, hasUnreadMessagesUseCaseProvider, loadMessageDraftUseCaseProvider, storeMessageDraftUseCaseProvider, floatingDateUseCaseProvider, chatBootstrappingUseCaseProvider, attachmentTypeOptionsUseCaseProvider, determineMessageBarStateUseCaseProvider, customKeyboardOptionSelectedUseCaseProvider, archiveChatUseCaseProvider, progressBarUseCaseProvider, audioRecorderUseCaseProvider, fileUploadUseCaseProvider, localPlayerUseCaseProvider, messagesPlayerUseCaseProvider, fileAttachmentClickedUseCaseProvider, openFileWhenDownloadedUseCaseProvider, onFilesPickedUseCaseProvider, CreateTaskLinkUseCase_Factory.create(), MessageLengthValidator_Factory.create(), EmojiConverter_Factory.create(), deleteMessageUseCaseProvider, deleteMessageDialogUseCaseProvider, showProfileUseCaseProvider, translateMessageUseCaseProvider, removeMessageTranslationUseCaseProvider, translationConsentUseCaseProvider, isRtfComposerVisibleUseCaseProvider, updateSettingUseCaseProvider, OpenLinkUseCase_Factory.create(), activeChatMonitorProvider, trackContentSharedIntoChatUseCaseProvider, canShareFilesUseCaseProvider, loadingChatMonitorProvider);
    this.createGroupChatUseCaseProvider = CreateGroupChatUseCase_Factory.create(groupChatRepositoryProvider, profileRepositoryProvider, configRepositoryProvider, chatAnalyticsProvider);
    this.groupChatCreationViewModelProvider = GroupChatCreationViewModel_Factory.create(applicationProvider, userPreferencesProvider, profileRepositoryProvider, createGroupChatUseCaseProvider, fileUploadUseCaseProvider, simpleProfileLookupUseCaseProvider, ProfileListItemsMapper_Factory.create(), schedulerProvider);
    // `observeInboxItemsUseCaseProvider`, `simpleProfileLookupUseCaseProvider`,
    // `groupChatLookupUseCaseProvider` and `getChatsWithFailedMessagesUseCaseProvider` are read
    // but not set here, so they must be non-null on entry.
    this.inboxItemsChildViewModelProvider = InboxItemsChildViewModel_Factory.create(applicationProvider, observeInboxItemsUseCaseProvider, schedulerProvider, simpleProfileLookupUseCaseProvider, groupChatLookupUseCaseProvider, getChatsWithFailedMessagesUseCaseProvider, userPreferencesProvider);
    this.providerProvider2 = InboxItemsChildViewModel_Provider_Factory.create(inboxItemsChildViewModelProvider);
    this.fetchInboxUseCaseProvider = FetchInboxUseCase_Factory.create(chatRepositoryProvider, saveInboxUseCaseProvider);
    this.inboxViewModelProvider = InboxViewModel_Factory.create(applicationProvider, providerProvider2, updateInboxIfNeededUseCaseProvider, fetchInboxUseCaseProvider, archiveUseCaseProvider, markChatAsReadUseCaseProvider, muteUseCaseProvider, schedulerProvider, featureFlagsProvider);
    this.getOrFetchMessageUseCaseProvider = GetOrFetchMessageUseCase_Factory.create(chatRepositoryProvider);
    this.fetchMessageDetailsUseCaseProvider = FetchMessageDetailsUseCase_Factory.create(chatRepositoryProvider, simpleProfileLookupUseCaseProvider);
    this.connectivityServiceProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_connectivityService(uIComponent);
    this.messageInfoViewModelProvider = MessageInfoViewModel_Factory.create(applicationProvider, getOrFetchMessageUseCaseProvider, fetchMessageDetailsUseCaseProvider, HideEmptyTabUseCase_Factory.create(), showProfileUseCaseProvider, connectivityServiceProvider, activeChatMonitorProvider);
    this.checkFileSizeUseCaseProvider = CheckFileSizeUseCase_Factory.create(schedulerProvider, fileUtilsProvider, userPreferencesProvider);
    this.filesUploadUseCaseProvider = FilesUploadUseCase_Factory.create(fileUploadUseCaseProvider, fileUtilsProvider);
    this.resourceUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_resourceUtils(uIComponent);
    this.updateFilesListUseCaseProvider = UpdateFilesListUseCase_Factory.create(schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider, fileUtilsProvider, resourceUtilsProvider);
    this.sendFilesConfirmationViewModelProvider = SendFilesConfirmationViewModel_Factory.create(applicationProvider, updateFilesListUseCaseProvider, MessageLengthValidator_Factory.create(), chatMetaLookupUseCaseProvider);
    this.updatePhotosListUseCaseProvider = UpdatePhotosListUseCase_Factory.create(schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider, resourceUtilsProvider);
    this.updateActivePreviewUseCaseProvider = UpdateActivePreviewUseCase_Factory.create(schedulerProvider, checkFileSizeUseCaseProvider, fileUtilsProvider, fileRepositoryProvider);
    this.sendPhotoConfirmationViewModelProvider = SendPhotoConfirmationViewModel_Factory.create(applicationProvider, updatePhotosListUseCaseProvider, updateActivePreviewUseCaseProvider, MessageLengthValidator_Factory.create(), chatMetaLookupUseCaseProvider);
    this.sharingViewModelProvider = SharingViewModel_Factory.create(applicationProvider, providerProvider2, fetchInboxUseCaseProvider, updateInboxIfNeededUseCaseProvider, schedulerProvider);
    // Maps each view model class to the provider that builds it. The `12` is the expected size and
    // matches the twelve `put` calls, so add to both when a view model is added. The raw
    // `(Provider)` casts are needed because a `Provider<ChatViewModel>` is not a
    // `Provider<ViewModel>` under Java generics. Five of these providers (add-member, archive,
    // chat creation, chat details and chats tab) are not assigned in this method. They must be set
    // before this line, or the map holds null for those keys.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(12).put(AddChatMemberViewModel.class, (Provider) addChatMemberViewModelProvider).put(ArchiveViewModel.class, (Provider) archiveViewModelProvider).put(ChatCreationViewModel.class, (Provider) chatCreationViewModelProvider).put(ChatDetailsViewModel.class, (Provider) chatDetailsViewModelProvider).put(ChatsTabViewModel.class, (Provider) chatsTabViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).put(GroupChatCreationViewModel.class, (Provider) groupChatCreationViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(MessageInfoViewModel.class, (Provider) messageInfoViewModelProvider).put(SendFilesConfirmationViewModel.class, (Provider) sendFilesConfirmationViewModelProvider).put(SendPhotoConfirmationViewModel.class, (Provider) sendPhotoConfirmationViewModelProvider).put(SharingViewModel.class, (Provider) sharingViewModelProvider).build();
    // `DoubleCheck` gives one factory for the whole component, created on first `get()` and shared
    // across threads. The view model providers inside the map are not wrapped in `DoubleCheck`, so
    // each lookup through the factory builds a new view model.
    this.chatViewModelProviderFactoryProvider = DoubleCheck.provider(ChatViewModelProviderFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.provideViewModelProviderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideViewModelProviderFactoryFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }
}

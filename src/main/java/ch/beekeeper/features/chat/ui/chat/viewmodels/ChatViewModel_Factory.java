/*
 * Supplies ChatViewModel from 52 providers, among them the Android Application, user preferences,
 * a permission checker, an XMPP connection monitor, two chat monitors and many use cases. create
 * only stores the providers, in the order the constructor takes them. Each get resolves every
 * provider once, in that same order, and newInstance passes the results straight to the
 * ChatViewModel constructor. The factory does no work beyond this wiring. Adding or removing a
 * view model dependency therefore means changing the fields, the constructor, create, get and
 * newInstance together, keeping one order throughout.
 */
package ch.beekeeper.features.chat.ui.chat.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.chat.usecases.AttachmentTypeOptionsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.AudioRecorderUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CanShareFilesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatBootstrappingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CreateTaskLinkUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.LocalPlayerUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MarkMessagesAsReadUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagesPlayerUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.OnFilesPickedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenFileWhenDownloadedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenLinkUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ProgressBarUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RefetchOwnMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessageDialogUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatOpenedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackContentSharedIntoChatUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageReceiptsOpenedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase;
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase;
import ch.beekeeper.features.chat.usecases.settings.IsRtfComposerVisibleUseCase;
import ch.beekeeper.features.chat.usecases.settings.UpdateSettingUseCase;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;
import ch.beekeeper.sdk.ui.utils.emoji.converter.EmojiConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses the listed warnings across this class; the annotation has no run-time effect.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  // Yields the Android Application, the only platform object among the dependencies; it is first
  // in every parameter list here.
  private final Provider<Application> applicationProvider;

  // Named preferencesProvider for a Provider of UserPreferences; its value becomes the preferences
  // parameter of newInstance.
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider;

  private final Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<SendFileMessagesUseCase> sendFileMessagesUseCaseProvider;

  private final Provider<MarkMessagesAsReadUseCase> markMessagesAsReadUseCaseProvider;

  private final Provider<RefetchOwnMessagesUseCase> refetchOwnMessagesUseCaseProvider;

  private final Provider<MessageLongPressedUseCase> messageLongPressedUseCaseProvider;

  private final Provider<ResendMessageDialogUseCase> resendMessageDialogUseCaseProvider;

  // Named resendMessageUseCaseProvider but typed for ResendMessagesUseCase, a different class from
  // the ResendMessageDialogUseCase provider above. Its value goes to the resendMessageUseCase
  // parameter.
  private final Provider<ResendMessagesUseCase> resendMessageUseCaseProvider;

  private final Provider<CancelMessageSendingUseCase> cancelMessageSendingUseCaseProvider;

  private final Provider<CheckFailedMessagesUseCase> checkFailedMessagesUseCaseProvider;

  // Yields TrackMessageReceiptsOpenedUseCase. Its Completable looks up chat meta data and then the
  // message, reports receipts being opened, and completes even when a lookup or the tracking
  // fails.
  private final Provider<TrackMessageReceiptsOpenedUseCase> trackMessageReceiptsOpenedUseCaseProvider;

  // Yields TrackChatOpenedUseCase, which its own factory builds from a TrackingHelper and chat
  // analytics.
  private final Provider<TrackChatOpenedUseCase> trackChatOpenedUseCaseProvider;

  private final Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider;

  // Yields UserTypingUseCase, which keeps its chat id, started flag, composing flag and pause
  // timer on the instance. The instance obtained in get carries that state for the view model it
  // goes to, and it sends nothing for keystrokes until initializeAndStart has given it a chat id.
  private final Provider<UserTypingUseCase> userTypingUseCaseProvider;

  private final Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider;

  private final Provider<HasUnreadMessagesUseCase> hasUnreadMessagesUseCaseProvider;

  private final Provider<LoadMessageDraftUseCase> loadMessageDraftUseCaseProvider;

  private final Provider<StoreMessageDraftUseCase> storeMessageDraftUseCaseProvider;

  private final Provider<FloatingDateUseCase> floatingDateUseCaseProvider;

  private final Provider<ChatBootstrappingUseCase> chatBootstrappingUseCaseProvider;

  private final Provider<AttachmentTypeOptionsUseCase> attachmentTypeOptionsUseCaseProvider;

  private final Provider<DetermineMessageBarStateUseCase> determineMessageBarStateUseCaseProvider;

  private final Provider<CustomKeyboardOptionSelectedUseCase> customKeyboardOptionSelectedUseCaseProvider;

  private final Provider<ArchiveChatUseCase> archiveChatUseCaseProvider;

  private final Provider<ProgressBarUseCase> progressBarUseCaseProvider;

  private final Provider<AudioRecorderUseCase> audioRecorderUseCaseProvider;

  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  // Named voiceRecordingPlayerUseCaseProvider but typed for LocalPlayerUseCase. Its value becomes
  // the voiceRecordingPlayerUseCase parameter, separate from the MessagesPlayerUseCase provider
  // that follows.
  private final Provider<LocalPlayerUseCase> voiceRecordingPlayerUseCaseProvider;

  private final Provider<MessagesPlayerUseCase> messagesPlayerUseCaseProvider;

  private final Provider<FileAttachmentClickedUseCase> fileAttachmentClickedUseCaseProvider;

  private final Provider<OpenFileWhenDownloadedUseCase> openFileWhenDownloadedUseCaseProvider;

  private final Provider<OnFilesPickedUseCase> onFilesPickedUseCaseProvider;

  private final Provider<CreateTaskLinkUseCase> createTaskLinkUseCaseProvider;

  // Yields MessageLengthValidator, which returns a localized error for texts longer than 5000
  // characters and null otherwise. Its factory needs no providers of its own.
  private final Provider<MessageLengthValidator> messageLengthValidatorProvider;

  private final Provider<EmojiConverter> emojiConverterProvider;

  private final Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  private final Provider<DeleteMessageDialogUseCase> deleteMessageDialogUseCaseProvider;

  private final Provider<ShowProfileUseCase> showProfileUseCaseProvider;

  // Yields TranslateMessageUseCase, which its own factory builds from the translation repository,
  // user preferences, the chat repository, a TrackingHelper, chat analytics and LanguageUtils.
  private final Provider<TranslateMessageUseCase> translateMessageUseCaseProvider;

  private final Provider<RemoveMessageTranslationUseCase> removeMessageTranslationUseCaseProvider;

  // Yields TranslationConsentUseCase, which calls the translation repository's giveConsent each
  // time it is built and returns that Completable as is.
  private final Provider<TranslationConsentUseCase> translationConsentUseCaseProvider;

  private final Provider<IsRtfComposerVisibleUseCase> isRtfComposerVisibleUseCaseProvider;

  private final Provider<UpdateSettingUseCase> updateSettingUseCaseProvider;

  private final Provider<OpenLinkUseCase> openLinkUseCaseProvider;

  private final Provider<ActiveChatMonitor> activeChatMonitorProvider;

  // Yields TrackContentSharedIntoChatUseCase, which counts shared files by kind through FileUtils
  // and reports the counts with the text length. Unlike the two message-tracking use cases, it
  // passes errors on to the subscriber.
  private final Provider<TrackContentSharedIntoChatUseCase> trackContentSharedIntoChatUseCaseProvider;

  private final Provider<CanShareFilesUseCase> canShareFilesUseCaseProvider;

  private final Provider<LoadingChatMonitor> loadingChatMonitorProvider;

  // Only stores the 52 providers and calls none of them, so building the factory creates no
  // dependency and cannot fail because one of them cannot be built.
  public ChatViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<SendFileMessagesUseCase> sendFileMessagesUseCaseProvider,
      Provider<MarkMessagesAsReadUseCase> markMessagesAsReadUseCaseProvider,
      Provider<RefetchOwnMessagesUseCase> refetchOwnMessagesUseCaseProvider,
      Provider<MessageLongPressedUseCase> messageLongPressedUseCaseProvider,
      Provider<ResendMessageDialogUseCase> resendMessageDialogUseCaseProvider,
      Provider<ResendMessagesUseCase> resendMessageUseCaseProvider,
      Provider<CancelMessageSendingUseCase> cancelMessageSendingUseCaseProvider,
      Provider<CheckFailedMessagesUseCase> checkFailedMessagesUseCaseProvider,
      Provider<TrackMessageReceiptsOpenedUseCase> trackMessageReceiptsOpenedUseCaseProvider,
      Provider<TrackChatOpenedUseCase> trackChatOpenedUseCaseProvider,
      Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider,
      Provider<UserTypingUseCase> userTypingUseCaseProvider,
      Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider,
      Provider<HasUnreadMessagesUseCase> hasUnreadMessagesUseCaseProvider,
      Provider<LoadMessageDraftUseCase> loadMessageDraftUseCaseProvider,
      Provider<StoreMessageDraftUseCase> storeMessageDraftUseCaseProvider,
      Provider<FloatingDateUseCase> floatingDateUseCaseProvider,
      Provider<ChatBootstrappingUseCase> chatBootstrappingUseCaseProvider,
      Provider<AttachmentTypeOptionsUseCase> attachmentTypeOptionsUseCaseProvider,
      Provider<DetermineMessageBarStateUseCase> determineMessageBarStateUseCaseProvider,
      Provider<CustomKeyboardOptionSelectedUseCase> customKeyboardOptionSelectedUseCaseProvider,
      Provider<ArchiveChatUseCase> archiveChatUseCaseProvider,
      Provider<ProgressBarUseCase> progressBarUseCaseProvider,
      Provider<AudioRecorderUseCase> audioRecorderUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<LocalPlayerUseCase> voiceRecordingPlayerUseCaseProvider,
      Provider<MessagesPlayerUseCase> messagesPlayerUseCaseProvider,
      Provider<FileAttachmentClickedUseCase> fileAttachmentClickedUseCaseProvider,
      Provider<OpenFileWhenDownloadedUseCase> openFileWhenDownloadedUseCaseProvider,
      Provider<OnFilesPickedUseCase> onFilesPickedUseCaseProvider,
      Provider<CreateTaskLinkUseCase> createTaskLinkUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<EmojiConverter> emojiConverterProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<DeleteMessageDialogUseCase> deleteMessageDialogUseCaseProvider,
      Provider<ShowProfileUseCase> showProfileUseCaseProvider,
      Provider<TranslateMessageUseCase> translateMessageUseCaseProvider,
      Provider<RemoveMessageTranslationUseCase> removeMessageTranslationUseCaseProvider,
      Provider<TranslationConsentUseCase> translationConsentUseCaseProvider,
      Provider<IsRtfComposerVisibleUseCase> isRtfComposerVisibleUseCaseProvider,
      Provider<UpdateSettingUseCase> updateSettingUseCaseProvider,
      Provider<OpenLinkUseCase> openLinkUseCaseProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider,
      Provider<TrackContentSharedIntoChatUseCase> trackContentSharedIntoChatUseCaseProvider,
      Provider<CanShareFilesUseCase> canShareFilesUseCaseProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider) {
    // Each assignment pairs a parameter with the field of the same name, so order here has no
    // effect; only the order in get and newInstance decides where each value lands.
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.chatMetaLookupUseCaseProvider = chatMetaLookupUseCaseProvider;
    this.xmppConnectionMonitorProvider = xmppConnectionMonitorProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.sendFileMessagesUseCaseProvider = sendFileMessagesUseCaseProvider;
    this.markMessagesAsReadUseCaseProvider = markMessagesAsReadUseCaseProvider;
    this.refetchOwnMessagesUseCaseProvider = refetchOwnMessagesUseCaseProvider;
    this.messageLongPressedUseCaseProvider = messageLongPressedUseCaseProvider;
    this.resendMessageDialogUseCaseProvider = resendMessageDialogUseCaseProvider;
    this.resendMessageUseCaseProvider = resendMessageUseCaseProvider;
    this.cancelMessageSendingUseCaseProvider = cancelMessageSendingUseCaseProvider;
    this.checkFailedMessagesUseCaseProvider = checkFailedMessagesUseCaseProvider;
    this.trackMessageReceiptsOpenedUseCaseProvider = trackMessageReceiptsOpenedUseCaseProvider;
    this.trackChatOpenedUseCaseProvider = trackChatOpenedUseCaseProvider;
    this.removedFromChatUseCaseProvider = removedFromChatUseCaseProvider;
    this.userTypingUseCaseProvider = userTypingUseCaseProvider;
    this.chatMessagesUseCaseProvider = chatMessagesUseCaseProvider;
    this.hasUnreadMessagesUseCaseProvider = hasUnreadMessagesUseCaseProvider;
    this.loadMessageDraftUseCaseProvider = loadMessageDraftUseCaseProvider;
    this.storeMessageDraftUseCaseProvider = storeMessageDraftUseCaseProvider;
    this.floatingDateUseCaseProvider = floatingDateUseCaseProvider;
    this.chatBootstrappingUseCaseProvider = chatBootstrappingUseCaseProvider;
    this.attachmentTypeOptionsUseCaseProvider = attachmentTypeOptionsUseCaseProvider;
    this.determineMessageBarStateUseCaseProvider = determineMessageBarStateUseCaseProvider;
    this.customKeyboardOptionSelectedUseCaseProvider = customKeyboardOptionSelectedUseCaseProvider;
    this.archiveChatUseCaseProvider = archiveChatUseCaseProvider;
    this.progressBarUseCaseProvider = progressBarUseCaseProvider;
    this.audioRecorderUseCaseProvider = audioRecorderUseCaseProvider;
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
    this.voiceRecordingPlayerUseCaseProvider = voiceRecordingPlayerUseCaseProvider;
    this.messagesPlayerUseCaseProvider = messagesPlayerUseCaseProvider;
    this.fileAttachmentClickedUseCaseProvider = fileAttachmentClickedUseCaseProvider;
    this.openFileWhenDownloadedUseCaseProvider = openFileWhenDownloadedUseCaseProvider;
    this.onFilesPickedUseCaseProvider = onFilesPickedUseCaseProvider;
    this.createTaskLinkUseCaseProvider = createTaskLinkUseCaseProvider;
    this.messageLengthValidatorProvider = messageLengthValidatorProvider;
    this.emojiConverterProvider = emojiConverterProvider;
    this.deleteMessageUseCaseProvider = deleteMessageUseCaseProvider;
    this.deleteMessageDialogUseCaseProvider = deleteMessageDialogUseCaseProvider;
    this.showProfileUseCaseProvider = showProfileUseCaseProvider;
    this.translateMessageUseCaseProvider = translateMessageUseCaseProvider;
    this.removeMessageTranslationUseCaseProvider = removeMessageTranslationUseCaseProvider;
    this.translationConsentUseCaseProvider = translationConsentUseCaseProvider;
    this.isRtfComposerVisibleUseCaseProvider = isRtfComposerVisibleUseCaseProvider;
    this.updateSettingUseCaseProvider = updateSettingUseCaseProvider;
    this.openLinkUseCaseProvider = openLinkUseCaseProvider;
    this.activeChatMonitorProvider = activeChatMonitorProvider;
    this.trackContentSharedIntoChatUseCaseProvider = trackContentSharedIntoChatUseCaseProvider;
    this.canShareFilesUseCaseProvider = canShareFilesUseCaseProvider;
    this.loadingChatMonitorProvider = loadingChatMonitorProvider;
  }

  // Implements Provider.get, so anything holding this factory as a Provider of ChatViewModel
  // receives a view model built here.
  @Override
  public ChatViewModel get() {
    // Calls all 52 providers in parameter order, left to right as Java evaluates arguments, so a
    // provider that throws stops construction after the earlier ones have been asked. Every call
    // repeats all 52 lookups. Whether each dependency is new or shared depends on how its type is
    // bound, not on this factory.
    return newInstance(applicationProvider.get(), preferencesProvider.get(), permissionCheckerProvider.get(), chatMetaLookupUseCaseProvider.get(), xmppConnectionMonitorProvider.get(), sendMessageUseCaseProvider.get(), sendFileMessagesUseCaseProvider.get(), markMessagesAsReadUseCaseProvider.get(), refetchOwnMessagesUseCaseProvider.get(), messageLongPressedUseCaseProvider.get(), resendMessageDialogUseCaseProvider.get(), resendMessageUseCaseProvider.get(), cancelMessageSendingUseCaseProvider.get(), checkFailedMessagesUseCaseProvider.get(), trackMessageReceiptsOpenedUseCaseProvider.get(), trackChatOpenedUseCaseProvider.get(), removedFromChatUseCaseProvider.get(), userTypingUseCaseProvider.get(), chatMessagesUseCaseProvider.get(), hasUnreadMessagesUseCaseProvider.get(), loadMessageDraftUseCaseProvider.get(), storeMessageDraftUseCaseProvider.get(), floatingDateUseCaseProvider.get(), chatBootstrappingUseCaseProvider.get(), attachmentTypeOptionsUseCaseProvider.get(), determineMessageBarStateUseCaseProvider.get(), customKeyboardOptionSelectedUseCaseProvider.get(), archiveChatUseCaseProvider.get(), progressBarUseCaseProvider.get(), audioRecorderUseCaseProvider.get(), fileUploadUseCaseProvider.get(), voiceRecordingPlayerUseCaseProvider.get(), messagesPlayerUseCaseProvider.get(), fileAttachmentClickedUseCaseProvider.get(), openFileWhenDownloadedUseCaseProvider.get(), onFilesPickedUseCaseProvider.get(), createTaskLinkUseCaseProvider.get(), messageLengthValidatorProvider.get(), emojiConverterProvider.get(), deleteMessageUseCaseProvider.get(), deleteMessageDialogUseCaseProvider.get(), showProfileUseCaseProvider.get(), translateMessageUseCaseProvider.get(), removeMessageTranslationUseCaseProvider.get(), translationConsentUseCaseProvider.get(), isRtfComposerVisibleUseCaseProvider.get(), updateSettingUseCaseProvider.get(), openLinkUseCaseProvider.get(), activeChatMonitorProvider.get(), trackContentSharedIntoChatUseCaseProvider.get(), canShareFilesUseCaseProvider.get(), loadingChatMonitorProvider.get());
  }

  // Takes the same 52 providers in the same order as the constructor and forwards them unchanged,
  // returning a new factory on each call.
  public static ChatViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<SendFileMessagesUseCase> sendFileMessagesUseCaseProvider,
      Provider<MarkMessagesAsReadUseCase> markMessagesAsReadUseCaseProvider,
      Provider<RefetchOwnMessagesUseCase> refetchOwnMessagesUseCaseProvider,
      Provider<MessageLongPressedUseCase> messageLongPressedUseCaseProvider,
      Provider<ResendMessageDialogUseCase> resendMessageDialogUseCaseProvider,
      Provider<ResendMessagesUseCase> resendMessageUseCaseProvider,
      Provider<CancelMessageSendingUseCase> cancelMessageSendingUseCaseProvider,
      Provider<CheckFailedMessagesUseCase> checkFailedMessagesUseCaseProvider,
      Provider<TrackMessageReceiptsOpenedUseCase> trackMessageReceiptsOpenedUseCaseProvider,
      Provider<TrackChatOpenedUseCase> trackChatOpenedUseCaseProvider,
      Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider,
      Provider<UserTypingUseCase> userTypingUseCaseProvider,
      Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider,
      Provider<HasUnreadMessagesUseCase> hasUnreadMessagesUseCaseProvider,
      Provider<LoadMessageDraftUseCase> loadMessageDraftUseCaseProvider,
      Provider<StoreMessageDraftUseCase> storeMessageDraftUseCaseProvider,
      Provider<FloatingDateUseCase> floatingDateUseCaseProvider,
      Provider<ChatBootstrappingUseCase> chatBootstrappingUseCaseProvider,
      Provider<AttachmentTypeOptionsUseCase> attachmentTypeOptionsUseCaseProvider,
      Provider<DetermineMessageBarStateUseCase> determineMessageBarStateUseCaseProvider,
      Provider<CustomKeyboardOptionSelectedUseCase> customKeyboardOptionSelectedUseCaseProvider,
      Provider<ArchiveChatUseCase> archiveChatUseCaseProvider,
      Provider<ProgressBarUseCase> progressBarUseCaseProvider,
      Provider<AudioRecorderUseCase> audioRecorderUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<LocalPlayerUseCase> voiceRecordingPlayerUseCaseProvider,
      Provider<MessagesPlayerUseCase> messagesPlayerUseCaseProvider,
      Provider<FileAttachmentClickedUseCase> fileAttachmentClickedUseCaseProvider,
      Provider<OpenFileWhenDownloadedUseCase> openFileWhenDownloadedUseCaseProvider,
      Provider<OnFilesPickedUseCase> onFilesPickedUseCaseProvider,
      Provider<CreateTaskLinkUseCase> createTaskLinkUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<EmojiConverter> emojiConverterProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<DeleteMessageDialogUseCase> deleteMessageDialogUseCaseProvider,
      Provider<ShowProfileUseCase> showProfileUseCaseProvider,
      Provider<TranslateMessageUseCase> translateMessageUseCaseProvider,
      Provider<RemoveMessageTranslationUseCase> removeMessageTranslationUseCaseProvider,
      Provider<TranslationConsentUseCase> translationConsentUseCaseProvider,
      Provider<IsRtfComposerVisibleUseCase> isRtfComposerVisibleUseCaseProvider,
      Provider<UpdateSettingUseCase> updateSettingUseCaseProvider,
      Provider<OpenLinkUseCase> openLinkUseCaseProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider,
      Provider<TrackContentSharedIntoChatUseCase> trackContentSharedIntoChatUseCaseProvider,
      Provider<CanShareFilesUseCase> canShareFilesUseCaseProvider,
      Provider<LoadingChatMonitor> loadingChatMonitorProvider) {
    // Every provider type differs, so putting two of them in swapped places fails to compile
    // instead of wiring one dependency into another's slot.
    return new ChatViewModel_Factory(applicationProvider, preferencesProvider, permissionCheckerProvider, chatMetaLookupUseCaseProvider, xmppConnectionMonitorProvider, sendMessageUseCaseProvider, sendFileMessagesUseCaseProvider, markMessagesAsReadUseCaseProvider, refetchOwnMessagesUseCaseProvider, messageLongPressedUseCaseProvider, resendMessageDialogUseCaseProvider, resendMessageUseCaseProvider, cancelMessageSendingUseCaseProvider, checkFailedMessagesUseCaseProvider, trackMessageReceiptsOpenedUseCaseProvider, trackChatOpenedUseCaseProvider, removedFromChatUseCaseProvider, userTypingUseCaseProvider, chatMessagesUseCaseProvider, hasUnreadMessagesUseCaseProvider, loadMessageDraftUseCaseProvider, storeMessageDraftUseCaseProvider, floatingDateUseCaseProvider, chatBootstrappingUseCaseProvider, attachmentTypeOptionsUseCaseProvider, determineMessageBarStateUseCaseProvider, customKeyboardOptionSelectedUseCaseProvider, archiveChatUseCaseProvider, progressBarUseCaseProvider, audioRecorderUseCaseProvider, fileUploadUseCaseProvider, voiceRecordingPlayerUseCaseProvider, messagesPlayerUseCaseProvider, fileAttachmentClickedUseCaseProvider, openFileWhenDownloadedUseCaseProvider, onFilesPickedUseCaseProvider, createTaskLinkUseCaseProvider, messageLengthValidatorProvider, emojiConverterProvider, deleteMessageUseCaseProvider, deleteMessageDialogUseCaseProvider, showProfileUseCaseProvider, translateMessageUseCaseProvider, removeMessageTranslationUseCaseProvider, translationConsentUseCaseProvider, isRtfComposerVisibleUseCaseProvider, updateSettingUseCaseProvider, openLinkUseCaseProvider, activeChatMonitorProvider, trackContentSharedIntoChatUseCaseProvider, canShareFilesUseCaseProvider, loadingChatMonitorProvider);
  }

  // Builds a ChatViewModel directly from ready values without any providers. get goes through it,
  // and it can also be called on its own with dependencies built by hand.
  public static ChatViewModel newInstance(Application application, UserPreferences preferences,
      PermissionChecker permissionChecker, ChatMetaLookupUseCase chatMetaLookupUseCase,
      XMPPConnectionMonitor xmppConnectionMonitor, SendMessageUseCase sendMessageUseCase,
      SendFileMessagesUseCase sendFileMessagesUseCase,
      MarkMessagesAsReadUseCase markMessagesAsReadUseCase,
      RefetchOwnMessagesUseCase refetchOwnMessagesUseCase,
      MessageLongPressedUseCase messageLongPressedUseCase,
      ResendMessageDialogUseCase resendMessageDialogUseCase,
      ResendMessagesUseCase resendMessageUseCase,
      CancelMessageSendingUseCase cancelMessageSendingUseCase,
      CheckFailedMessagesUseCase checkFailedMessagesUseCase,
      TrackMessageReceiptsOpenedUseCase trackMessageReceiptsOpenedUseCase,
      TrackChatOpenedUseCase trackChatOpenedUseCase, RemovedFromChatUseCase removedFromChatUseCase,
      UserTypingUseCase userTypingUseCase, ChatMessagesUseCase chatMessagesUseCase,
      HasUnreadMessagesUseCase hasUnreadMessagesUseCase,
      LoadMessageDraftUseCase loadMessageDraftUseCase,
      StoreMessageDraftUseCase storeMessageDraftUseCase, FloatingDateUseCase floatingDateUseCase,
      ChatBootstrappingUseCase chatBootstrappingUseCase,
      AttachmentTypeOptionsUseCase attachmentTypeOptionsUseCase,
      DetermineMessageBarStateUseCase determineMessageBarStateUseCase,
      CustomKeyboardOptionSelectedUseCase customKeyboardOptionSelectedUseCase,
      ArchiveChatUseCase archiveChatUseCase, ProgressBarUseCase progressBarUseCase,
      AudioRecorderUseCase audioRecorderUseCase, FileUploadUseCase fileUploadUseCase,
      LocalPlayerUseCase voiceRecordingPlayerUseCase, MessagesPlayerUseCase messagesPlayerUseCase,
      FileAttachmentClickedUseCase fileAttachmentClickedUseCase,
      OpenFileWhenDownloadedUseCase openFileWhenDownloadedUseCase,
      OnFilesPickedUseCase onFilesPickedUseCase, CreateTaskLinkUseCase createTaskLinkUseCase,
      MessageLengthValidator messageLengthValidator, EmojiConverter emojiConverter,
      DeleteMessageUseCase deleteMessageUseCase,
      DeleteMessageDialogUseCase deleteMessageDialogUseCase, ShowProfileUseCase showProfileUseCase,
      TranslateMessageUseCase translateMessageUseCase,
      RemoveMessageTranslationUseCase removeMessageTranslationUseCase,
      TranslationConsentUseCase translationConsentUseCase,
      IsRtfComposerVisibleUseCase isRtfComposerVisibleUseCase,
      UpdateSettingUseCase updateSettingUseCase, OpenLinkUseCase openLinkUseCase,
      ActiveChatMonitor activeChatMonitor,
      TrackContentSharedIntoChatUseCase trackContentSharedIntoChatUseCase,
      CanShareFilesUseCase canShareFilesUseCase, LoadingChatMonitor loadingChatMonitor) {
    // The parameter types are all distinct here too, so the compiler checks that each value lands
    // in the constructor parameter of its own type.
    return new ChatViewModel(application, preferences, permissionChecker, chatMetaLookupUseCase, xmppConnectionMonitor, sendMessageUseCase, sendFileMessagesUseCase, markMessagesAsReadUseCase, refetchOwnMessagesUseCase, messageLongPressedUseCase, resendMessageDialogUseCase, resendMessageUseCase, cancelMessageSendingUseCase, checkFailedMessagesUseCase, trackMessageReceiptsOpenedUseCase, trackChatOpenedUseCase, removedFromChatUseCase, userTypingUseCase, chatMessagesUseCase, hasUnreadMessagesUseCase, loadMessageDraftUseCase, storeMessageDraftUseCase, floatingDateUseCase, chatBootstrappingUseCase, attachmentTypeOptionsUseCase, determineMessageBarStateUseCase, customKeyboardOptionSelectedUseCase, archiveChatUseCase, progressBarUseCase, audioRecorderUseCase, fileUploadUseCase, voiceRecordingPlayerUseCase, messagesPlayerUseCase, fileAttachmentClickedUseCase, openFileWhenDownloadedUseCase, onFilesPickedUseCase, createTaskLinkUseCase, messageLengthValidator, emojiConverter, deleteMessageUseCase, deleteMessageDialogUseCase, showProfileUseCase, translateMessageUseCase, removeMessageTranslationUseCase, translationConsentUseCase, isRtfComposerVisibleUseCase, updateSettingUseCase, openLinkUseCase, activeChatMonitor, trackContentSharedIntoChatUseCase, canShareFilesUseCase, loadingChatMonitor);
  }
}

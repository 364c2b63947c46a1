/*
 * Assembles the chat feature's object graph from a parent UIComponent and an Application. It
 * exposes a few chat services and fills the fields of activities, fragments, views, initializers,
 * services and workers that are created elsewhere. The constructor runs initialize and then
 * initialize2, which assign Provider fields in dependency order because each factory receives the
 * field values as they stand when its create() runs. Ten providers are wrapped in DoubleCheck and
 * keep one instance per component; the rest run their factory, or ask the parent again, on every
 * get(). A second path of private methods such as chatRepository() builds the same bindings with
 * new for the injectors and the service subcomponent, sharing only the DoubleCheck instances with
 * the provider path. View models come from a class-to-provider map that sits behind the view-model
 * factory every injected activity and fragment receives.
 */
package ch.beekeeper.features.chat.dagger.components;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.analytics.ChatAnalytics_Factory;
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory;
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory_Factory;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatActivitySubcomponent;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatFragmentSubcomponent;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatServiceSubcomponent;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideChatDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideGroupChatDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideRedDotDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideTranslationDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideUnreadMarkerDAOFactory;
import ch.beekeeper.features.chat.dagger.modules.ChatModule_ProvideViewModelProviderFactoryFactory;
import ch.beekeeper.features.chat.data.ChatDAO;
import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.ChatRepository_Factory;
import ch.beekeeper.features.chat.data.daos.GroupChatDAO;
import ch.beekeeper.features.chat.data.daos.MessageTranslationDAO;
import ch.beekeeper.features.chat.data.daos.RedDotDAO;
import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAO;
import ch.beekeeper.features.chat.data.repositories.ChatSettingsRepository;
import ch.beekeeper.features.chat.data.repositories.ChatSettingsRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.RedDotRepository;
import ch.beekeeper.features.chat.data.repositories.RedDotRepository_Factory;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository;
import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository_Factory;
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider;
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider_Factory;
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider;
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider_Factory;
import ch.beekeeper.features.chat.initialization.ChatSharingTargetRegistrator;
import ch.beekeeper.features.chat.initialization.ChatSharingTargetRegistrator_MembersInjector;
import ch.beekeeper.features.chat.initialization.TabRegistrator;
import ch.beekeeper.features.chat.initialization.TabRegistrator_MembersInjector;
import ch.beekeeper.features.chat.routing.RoutingInitializer;
import ch.beekeeper.features.chat.routing.RoutingInitializer_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.ChatActivity;
import ch.beekeeper.features.chat.ui.chat.ChatFragment;
import ch.beekeeper.features.chat.ui.chat.ChatFragment_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.usecases.AttachmentTypeOptionsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.AttachmentTypeOptionsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.AudioRecorderUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.AudioRecorderUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CanShareFilesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CanShareFilesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CancelMessageSendingUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatBootstrappingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatBootstrappingUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CheckFailedMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ConvertToMessageListItemsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ConvertToMessageListItemsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CreateTaskLinkUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.CustomKeyboardOptionSelectedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageDialogUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DeleteMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.DetermineMessageBarStateUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FetchMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FetchMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FileDownloadTagUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.FloatingDateUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.GetNextMessageParametersUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.GetNextMessageParametersUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.HasUnreadMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.LoadMessageDraftUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.LocalPlayerUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.LocalPlayerUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MarkMessagesAsReadUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MarkMessagesAsReadUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagePaginatorFactory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagePaginatorFactory_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageSourceUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessageSourceUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagesPlayerUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.MessagesPlayerUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageFileDownloadsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageFileDownloadsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageTranslationsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageTranslationsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveOutgoingChatMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveOutgoingChatMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveTypingNotificationsUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveTypingNotificationsUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.OnFilesPickedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.OnFilesPickedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenFileWhenDownloadedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenFileWhenDownloadedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.OpenLinkUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ProgressBarUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ProgressBarUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RefetchOwnMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RefetchOwnMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemotePlayerUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemoveMessageTranslationUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessageDialogUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.ResendMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.SendFileMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.SendMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatOpenedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatOpenedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackContentSharedIntoChatUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackContentSharedIntoChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageContextMenuUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageContextMenuUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageReceiptsOpenedUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageReceiptsOpenedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper;
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslateMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.TranslationConsentUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.UserTypingUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.usecases.VoiceRecordingDownloadUseCase;
import ch.beekeeper.features.chat.ui.chat.usecases.VoiceRecordingDownloadUseCase_Factory;
import ch.beekeeper.features.chat.ui.chat.utils.MessageLookupUtil;
import ch.beekeeper.features.chat.ui.chat.utils.MessageLookupUtil_Factory;
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator_Factory;
import ch.beekeeper.features.chat.ui.chat.viewmodels.ChatViewModel;
import ch.beekeeper.features.chat.ui.chat.viewmodels.ChatViewModel_Factory;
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
import ch.beekeeper.features.chat.ui.chat.views.helpers.JumpToBottomScrollHelper;
import ch.beekeeper.features.chat.ui.chat.views.html.EnterLinkView;
import ch.beekeeper.features.chat.ui.chat.views.html.EnterLinkView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.html.PreviewLinkView;
import ch.beekeeper.features.chat.ui.chat.views.html.PreviewLinkView_MembersInjector;
import ch.beekeeper.features.chat.ui.chat.views.html.RtfComposerView;
import ch.beekeeper.features.chat.ui.chat.views.html.RtfComposerView_MembersInjector;
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberActivity;
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberFragment;
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsActivity;
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsFragment;
import ch.beekeeper.features.chat.ui.chatdetails.EditGroupChatDescriptionActivity;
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
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.RemoveMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.RemoveMemberUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel_Factory;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel;
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel_Factory;
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity;
import ch.beekeeper.features.chat.ui.creation.ChatCreationFragment;
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel;
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel_Factory;
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationActivity;
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationFragment;
import ch.beekeeper.features.chat.ui.groupcreation.usecases.CreateGroupChatUseCase;
import ch.beekeeper.features.chat.ui.groupcreation.usecases.CreateGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.ui.groupcreation.viewmodels.GroupChatCreationViewModel;
import ch.beekeeper.features.chat.ui.groupcreation.viewmodels.GroupChatCreationViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.ArchiveFragment;
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment;
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment_MembersInjector;
import ch.beekeeper.features.chat.ui.inbox.InboxFragment;
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.ArchiveUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchArchiveUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.FetchInboxUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.GetChatsWithFailedMessagesUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.MarkChatAsReadUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.MuteUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase;
import ch.beekeeper.features.chat.ui.inbox.usecases.UpdateInboxIfNeededUseCase_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveItemsChildViewModel_Provider_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxItemsChildViewModel_Provider_Factory;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel;
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity;
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoFragment;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.HideEmptyTabUseCase_Factory;
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel;
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationFragment;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels.SendFilesConfirmationViewModel;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels.SendFilesConfirmationViewModel_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationFragment;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdatePhotosListUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdatePhotosListUseCase_Factory;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels.SendPhotoConfirmationViewModel;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels.SendPhotoConfirmationViewModel_Factory;
import ch.beekeeper.features.chat.ui.sharing.SharingActivity;
import ch.beekeeper.features.chat.ui.sharing.SharingFragment;
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase;
import ch.beekeeper.features.chat.ui.sharing.usecases.ObserveInboxItemsUseCase_Factory;
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel;
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel_Factory;
import ch.beekeeper.features.chat.usecases.featureFlags.CanCreateGroupChatUseCase;
import ch.beekeeper.features.chat.usecases.featureFlags.CanCreateGroupChatUseCase_Factory;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase;
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase_Factory;
import ch.beekeeper.features.chat.usecases.messages.ProcessIncomingMessageUseCase;
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase;
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase_Factory;
import ch.beekeeper.features.chat.usecases.messages.UpdateInboxOnNewMessagesUseCase;
import ch.beekeeper.features.chat.usecases.messages.UpdateInboxOnNewMessagesUseCase_Factory;
import ch.beekeeper.features.chat.usecases.settings.IsRtfComposerVisibleUseCase;
import ch.beekeeper.features.chat.usecases.settings.IsRtfComposerVisibleUseCase_Factory;
import ch.beekeeper.features.chat.usecases.settings.UpdateSettingUseCase;
import ch.beekeeper.features.chat.usecases.settings.UpdateSettingUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.CheckIfCanUpdateUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.FetchAndStoreUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.GetUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase_Factory;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase_Factory;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.ShouldShowRedDotUseCase;
import ch.beekeeper.features.chat.workers.sending.FileUploadBroadcastReceiver;
import ch.beekeeper.features.chat.workers.sending.FileUploadBroadcastReceiver_MembersInjector;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService_MembersInjector;
import ch.beekeeper.features.chat.workers.sending.MessageSendingService_Starter_Factory;
import ch.beekeeper.features.chat.workers.sending.usecases.CleanUpSentMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.FileUploadToAttachmentUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.GetOutgoingMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessageUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector;
import ch.beekeeper.features.chat.workers.sending.usecases.UpdateMessageStatusUseCase;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor_Factory;
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker;
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker_MembersInjector;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor;
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor_Factory;
import ch.beekeeper.features.chat.workers.sync.usecases.DetermineInboxLimitUseCase;
import ch.beekeeper.features.chat.workers.sync.usecases.PruneOldMessagesUseCase;
import ch.beekeeper.features.chat.workers.sync.usecases.SyncChatsUseCase;
import ch.beekeeper.features.chat.xmpp.ChatActions;
import ch.beekeeper.features.chat.xmpp.ChatActions_Factory;
import ch.beekeeper.features.chat.xmpp.ChatEventHandler_Factory;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor_Factory;
import ch.beekeeper.features.chat.xmpp.XMPPSessionService;
import ch.beekeeper.features.chat.xmpp.XMPPSessionService_MembersInjector;
import ch.beekeeper.features.chat.xmpp.usecases.DeleteGroupChatUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.GetXMPPConfigUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.HandleChatEventUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.OnAddedToGroupChatUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.ReplaceMessageWithTombstoneUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.UpdateMessageMarkAsReadUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.UpdateRedDotUseCase;
import ch.beekeeper.features.chat.xmpp.usecases.WaitForNetworkWithBackoffUseCase;
import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmFactory_Factory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler_Factory;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;
import ch.beekeeper.sdk.core.domains.files.FileDAO;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker_Starter_Factory;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.CacheFileManager;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.LanguageUtils;
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.core.utils.workers.WorkUtil;
import ch.beekeeper.sdk.ui.activities.Activity_MembersInjector;
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector;
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase_Factory;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase;
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils;
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils_Factory;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase_Factory;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase_Factory;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper_Factory;
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;
import ch.beekeeper.sdk.ui.utils.VibrationUtils;
import ch.beekeeper.sdk.ui.utils.VibrationUtils_Factory;
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer;
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory;
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils;
import ch.beekeeper.sdk.ui.utils.emoji.converter.EmojiConverter_Factory;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;
import javax.inject.Provider;

/**
 * Chat object graph. It takes context, DAOs, config and schedulers from the parent UIComponent and
 * builds chat DAOs, repositories and use cases on top of them. Each private factory method returns
 * a new instance on every call and caches nothing. Only the provider fields' get() calls may hand
 * back a shared object.
 *
 * Holds one Provider per chat-feature binding. Fields whose provider is wrapped in DoubleCheck
 * yield one shared instance per component; all others build a new object on every get().
 *
 * Chat feature component. Every dependency is held as a `Provider`, so building the component
 * creates no view models or use cases. Only the two view-model factory providers are scoped to the
 * component.
 *
 * Chat feature component: the bindings it exposes are built from this class's own providers and
 * from services the enclosing UIComponent hands out. It also fills fields on views, initializers,
 * services and workers that it does not construct.
 *
 * Chat feature component. Each injector method fills the fields of an instance that was built
 * elsewhere. The injector writes them one by one and returns the same object, not a copy.
 *
 * Chat component whose nested subcomponent fills each chat screen. Most values come from
 * uIComponent. The realm factory and the view model factory come from this component itself.
 *
 * Chat-feature component. Nearly every dependency is read from the UIComponent passed to the
 * Builder; only the view model factory provider and realmFactory() belong to this class. The
 * UIComponent reference is fixed for the component's lifetime.
 */
public final class DaggerChatComponent implements ChatComponent {
    /**
     * Parent component, kept for the whole lifetime of this object. The direct-construction
     * methods, the member injectors and the three nested subcomponents read parent services
     * through this field. The provider graph holds the same object inside the small wrapper
     * Providers declared at the end of the class.
     */
    private final UIComponent uIComponent;

  /**
   * Self-reference passed to every subcomponent. Subcomponents reach the shared providers and the
   * UIComponent through it, so they never hold their own copies.
   *
   * Self-reference kept so nested subcomponent classes can reach this component's providers
   * through a plain field.
   *
   * Self-reference set once at construction and never reassigned. Code inside this class reaches
   * its own bindings through this named field.
   *
   * Self-reference so that this class and its nested classes reach the component through the same
   * field name.
   */
  private final DaggerChatComponent chatComponent = this;

    /**
     * Not wrapped in DoubleCheck, so every get() yields a new RealmTransactionHandler built from
     * the context. It is paired with realmFactoryProvider in all five DAO module factories, so
     * both must be assigned before any of those factories is created.
     */
    private Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

    /**
     * Wrapper that calls uIComponent.schedulerProvider() on each get(). Nearly every use case and
     * view model below takes it, which is why initialize assigns it on its first line.
     */
    private Provider<SchedulerProvider> schedulerProvider;

    /**
     * Wrapper over uIComponent.userPreferences(). It is one of the most widely passed providers,
     * reaching view models, member removal, typing indicators, chat settings, audio recording and
     * file size checks.
     */
    private Provider<UserPreferences> userPreferencesProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() builds one ChatActions and every later get()
     * returns it. The direct-construction methods also call get() on this field, so every
     * ChatRepository, RedDotRepository and UnreadMarkerRepository built in either path holds this
     * same ChatActions.
     */
    private Provider<ChatActions> chatActionsProvider;

    /**
     * DoubleCheck-scoped monitor built from the clock provider. The same instance goes to the view
     * models, to the unread marker and inbox use cases, to XMPPSessionService and out through
     * xmppConnectionMonitor(), so all of them observe one object.
     */
    private Provider<XMPPConnectionMonitor> xMPPConnectionMonitorProvider;

    /**
     * Provider-path StoreMessagesUseCase, wired in initialize2 after the red dot and inbox update
     * providers it depends on. XMPPSessionService receives its StoreMessagesUseCase from
     * storeMessagesUseCase() rather than from this field.
     */
    private Provider<StoreMessagesUseCase> storeMessagesUseCaseProvider;

    /**
     * Assigned in initialize2 because its factory needs configRepositoryProvider, which is first
     * set there.
     */
    private Provider<UpdateInboxOnNewMessagesUseCase> updateInboxOnNewMessagesUseCaseProvider;

    /**
     * DoubleCheck-scoped service built from the API manager, the client and the scheduler
     * provider. groupChatRepository() reads this same field, so group chat repositories from both
     * paths use one service object.
     */
    private Provider<GroupChatServiceProvider> groupChatServiceProvider;

    /**
     * Not scoped. fetchArchiveUseCaseProvider and fetchInboxUseCaseProvider each capture it, and
     * each get() yields a SaveInboxUseCase with its own ChatRepository and
     * StoreUnreadMarkerUseCase.
     */
    private Provider<SaveInboxUseCase> saveInboxUseCaseProvider;

    /**
     * Unscoped repository over its own UnreadMarkerDAO and the shared ChatActions. The store,
     * check, update, fetch-and-store and get unread marker use cases take this provider, and so
     * does chat bootstrapping.
     */
    private Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider;

    private Provider<StoreUnreadMarkerUseCase> storeUnreadMarkerUseCaseProvider;

    /**
     * Built here from the context provider instead of being read from the parent. Only
     * AudioRecorderUseCase takes it.
     */
    private Provider<VibrationUtils> vibrationUtilsProvider;

    /**
     * Needs the connection monitor, the unread marker repository and
     * checkIfCanUpdateUnreadMarkerUseCaseProvider, so it is assigned right after that check
     * provider in initialize.
     */
    private Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider;

    /**
     * DoubleCheck-scoped translation service. messageTranslationRepository() also reads this
     * field, so PruneOldMessagesUseCase in the service subcomponent and the translation use cases
     * behind ChatViewModel share one service object.
     */
    private Provider<MessageTranslationServiceProvider> messageTranslationServiceProvider;

    private Provider<ResourceUtils> resourceUtilsProvider;

    /**
     * Chains voice recording download, local playback and schedulers. MessagesPlayerUseCase is
     * built on it, and ChatViewModel receives both the local player and the messages player.
     */
    private Provider<RemotePlayerUseCase> remotePlayerUseCaseProvider;

    private Provider<UserTypingUseCase> userTypingUseCaseProvider;

    private Provider<VoiceRecordingDownloadUseCase> voiceRecordingDownloadUseCaseProvider;

    /**
     * Unscoped red dot repository. chatRepositoryProvider takes it as its fifth input, so
     * initialize assigns it just before that line; initialize2 reuses it for FetchRedDotUseCase
     * and for the inbox update on new messages.
     */
    private Provider<RedDotRepository> redDotRepositoryProvider;

    /**
     * Taken by the archive, inbox and sharing view models; it pairs the chat repository with the
     * connection monitor.
     */
    private Provider<UpdateInboxIfNeededUseCase> updateInboxIfNeededUseCaseProvider;

    /**
     * Feeds only the FileDownloadWorker starter. The service subcomponent reaches WorkUtil through
     * uIComponent.workUtil() directly for ServiceSchedulerUseCase and ChatSyncWorker.Starter.
     */
    private Provider<WorkUtil> workUtilProvider;

    /**
     * Send use case with seven inputs: chat repository, tracking helper, MessageSendingService
     * starter, analytics, schedulers, next message parameters and clock. SendFileMessagesUseCase
     * is built on this provider, and ChatViewModel takes both.
     */
    private Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private Provider<SharingAnalytics> sharingAnalyticsProvider;

    private Provider<StoreMessageDraftUseCase> storeMessageDraftUseCaseProvider;

    private Provider<TranslationConsentUseCase> translationConsentUseCaseProvider;

    /**
     * DoubleCheck-scoped. The chat repository, group chat repository and file repository it
     * captures on its first get() therefore stay fixed for the component's lifetime, although
     * their providers are unscoped. Every tracking use case that takes this provider shares the
     * one helper.
     */
    private Provider<TrackingHelper> trackingHelperProvider;

    private Provider<TrackChatInfoWindowOpenedUseCase> trackChatInfoWindowOpenedUseCaseProvider;

    private Provider<UpdateSettingUseCase> updateSettingUseCaseProvider;

    private Provider<RemoveMemberUseCase> removeMemberUseCaseProvider;

    /**
     * MessageSendingService.Starter built from the context; the send and resend use cases take it.
     * starterProvider2 holds an unrelated FileDownloadWorker.Starter, and the direct method
     * starter() builds separate MessageSendingService.Starter objects for the injectors.
     */
    private Provider<MessageSendingService.Starter> starterProvider;

    private Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider;

    private Provider<UpdatePhotosListUseCase> updatePhotosListUseCaseProvider;

    private Provider<SendPhotoConfirmationViewModel> sendPhotoConfirmationViewModelProvider;

    /**
     * FileDownloadWorker.Starter built over workUtilProvider. FileDownloadUseCase is its only
     * consumer.
     */
    private Provider<FileDownloadWorker.Starter> starterProvider2;

    /**
     * File list update. It shares checkFileSizeUseCaseProvider and filesUploadUseCaseProvider with
     * the photo list use case.
     */
    private Provider<UpdateFilesListUseCase> updateFilesListUseCaseProvider;

    private Provider<SendFilesConfirmationViewModel> sendFilesConfirmationViewModelProvider;

    /**
     * Resending takes the same MessageSendingService starter and clock as sending, but no tracking
     * helper or analytics.
     */
    private Provider<ResendMessagesUseCase> resendMessagesUseCaseProvider;

    private Provider<RefetchOwnMessagesUseCase> refetchOwnMessagesUseCaseProvider;

    private Provider<SendFileMessagesUseCase> sendFileMessagesUseCaseProvider;

    /**
     * Sharing screen view model. It reuses the inbox child view model Provider and the inbox fetch
     * use case instead of having providers of its own.
     */
    private Provider<SharingViewModel> sharingViewModelProvider;

    private Provider<TrackMessageReceiptsOpenedUseCase> trackMessageReceiptsOpenedUseCaseProvider;

    private Provider<TrackChatOpenedUseCase> trackChatOpenedUseCaseProvider;

    /**
     * Built from the parent's SharingAnalytics and file utilities, not from ChatAnalytics.
     */
    private Provider<TrackContentSharedIntoChatUseCase> trackContentSharedIntoChatUseCaseProvider;

    private Provider<TrackMessageContextMenuUseCase> trackMessageContextMenuUseCaseProvider;

    /**
     * Taken by both ChatDetailsViewModel and ChatViewModel.
     */
    private Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider;

    private Provider<TranslateMessageUseCase> translateMessageUseCaseProvider;

    private Provider<RemoveMessageTranslationUseCase> removeMessageTranslationUseCaseProvider;

    /**
     * Taken by the chat details, chat and message info view models.
     */
    private Provider<ShowProfileUseCase> showProfileUseCaseProvider;

    /**
     * Profile repository plus schedulers. The archive and inbox child view models, chat meta
     * lookup, typing notifications, chat messages, message details, chat details and group chat
     * creation all take it.
     */
    private Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

    /**
     * DoubleCheck-scoped monitor that needs only schedulers. The chat details, chat and message
     * info view models, and SyncChatsUseCase in the service subcomponent, all receive this one
     * instance.
     */
    private Provider<ActiveChatMonitor> activeChatMonitorProvider;
    private Provider<AddChatMemberUseCase> addChatMemberUseCaseProvider;
    private Provider<AddChatMemberViewModel> addChatMemberViewModelProvider;
    /**
     * Parent wrapper read only by the two scoped services for group chats and message translation.
     */
    private Provider<APIManager> apiManagerProvider;
    /**
     * InstanceFactory over the Application that the Builder checked for null, so get() returns
     * that same object each time. Every view model factory in this class takes it as its first
     * argument.
     */
    private Provider<Application> applicationProvider;
    private Provider<ArchiveChatUseCase> archiveChatUseCaseProvider;
    /**
     * Not a map entry. ArchiveViewModel reaches these child view models only through
     * providerProvider.
     */
    private Provider<ArchiveItemsChildViewModel> archiveItemsChildViewModelProvider;
    private Provider<ArchiveUseCase> archiveUseCaseProvider;
    private Provider<ArchiveViewModel> archiveViewModelProvider;
    private Provider<BeekeeperClient> beekeeperClientProvider;
    private Provider<CanCreateGroupChatUseCase> canCreateGroupChatUseCaseProvider;
    private Provider<CancelMessageSendingUseCase> cancelMessageSendingUseCaseProvider;
    /**
     * DoubleCheck-scoped analytics with no inputs. The archive, send, delete, translation,
     * tracking and group creation use cases share it, and TabRegistrator is injected with the same
     * object.
     */
    private Provider<ChatAnalytics> chatAnalyticsProvider;
    private Provider<ChatCreationViewModel> chatCreationViewModelProvider;
    /**
     * Has 22 inputs, second only to ChatViewModel; two of them are no-argument factories created
     * inline.
     */
    private Provider<ChatDetailsViewModel> chatDetailsViewModelProvider;
    private Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider;
    private Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider;
    /**
     * Unscoped and the most widely passed provider here, so each consumer gets its own
     * ChatRepository. Of the objects this component builds, only the DoubleCheck-scoped
     * ChatActions inside it is the same across those repositories.
     */
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<ChatsTabViewModel> chatsTabViewModelProvider;
    private Provider<CheckFailedMessagesUseCase> checkFailedMessagesUseCaseProvider;
    private Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider;
    /**
     * Parent wrapper feeding the connection monitor and the send, resend, delete and audio
     * recording use cases. The service subcomponent calls uIComponent.clock() directly instead.
     */
    private Provider<Clock> clockProvider;
    private Provider<ConfigDAO> configDAOProvider;
    /**
     * Parent wrapper behind RealmFactory, RealmTransactionHandler, the MessageSendingService
     * starter, VibrationUtils and FileDownloadUIUtils.
     */
    private Provider<Context> contextProvider;
    private Provider<ConvertToMessageListItemsUseCase> convertToMessageListItemsUseCaseProvider;
    private Provider<EditGroupChatMemberUseCase> editGroupChatMemberUseCaseProvider;
    private Provider<EditGroupChatUseCase> editGroupChatUseCaseProvider;
    /**
     * Parent wrapper read by the archive, chats tab and inbox view models. Use cases such as
     * attachment type options, member menu options, the delete dialog and the file sharing check
     * also take it.
     */
    private Provider<FeatureFlags> featureFlagsProvider;
    private Provider<FetchArchiveUseCase> fetchArchiveUseCaseProvider;
    private Provider<FetchGroupChatMembersUseCase> fetchGroupChatMembersUseCaseProvider;
    private Provider<FetchGroupChatUseCase> fetchGroupChatUseCaseProvider;
    /**
     * Needs the repository, the monitor and schedulers. MessageSourceUseCase captures it.
     */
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
    private Provider<HasUnreadMessagesUseCase> hasUnreadMessagesUseCaseProvider;
    private Provider<LoadMessageDraftUseCase> loadMessageDraftUseCaseProvider;
    /**
     * DoubleCheck-scoped monitor with no inputs. Message source, chat bootstrapping, ChatViewModel
     * and SyncChatsUseCase all receive it, so they share one instance.
     */
    private Provider<LoadingChatMonitor> loadingChatMonitorProvider;
    private Provider<MarkChatAsReadUseCase> markChatAsReadUseCaseProvider;
    private Provider<MarkMessagesAsReadUseCase> markMessagesAsReadUseCaseProvider;
    private Provider<MessageLongPressedUseCase> messageLongPressedUseCaseProvider;
    private Provider<MessageLookupUtil> messageLookupUtilProvider;
    private Provider<MessagePaginatorFactory> messagePaginatorFactoryProvider;
    private Provider<MessageSourceUseCase> messageSourceUseCaseProvider;
    /**
     * Unscoped repository over its own translation DAO and the scoped translation service. The
     * long press, observe, translate, remove and consent use cases each capture it.
     */
    private Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;
    private Provider<MuteChatUseCase> muteChatUseCaseProvider;
    private Provider<MuteUseCase> muteUseCaseProvider;
    private Provider<ObserveFileDownloadsUseCase> observeFileDownloadsUseCaseProvider;
    private Provider<ObserveGroupChatMembersUseCase> observeGroupChatMembersUseCaseProvider;
    /**
     * Parent wrapper; ChatViewModel is the only consumer.
     */
    private Provider<PermissionChecker> permissionCheckerProvider;

  private Provider<AttachmentTypeOptionsUseCase> attachmentTypeOptionsUseCaseProvider;

  private Provider<AudioPlayer> audioPlayerProvider;

  private Provider<AudioRecorderFactory> audioRecorderFactoryProvider;

  private Provider<AudioRecorderUseCase> audioRecorderUseCaseProvider;

  private Provider<CacheFileManager> cacheFileManagerProvider;

  private Provider<CanShareFilesUseCase> canShareFilesUseCaseProvider;

  private Provider<ChatBootstrappingUseCase> chatBootstrappingUseCaseProvider;

  /**
   * Built only from user preferences. The RTF composer visibility and setting update use cases
   * both read through it.
   */
  private Provider<ChatSettingsRepository> chatSettingsRepositoryProvider;

  /**
   * Factory for ChatViewModel with 52 inputs, five of them no-argument factories created inline.
   * It is not scoped, so every lookup through the view model map builds a new ChatViewModel
   * together with its unscoped use cases.
   */
  private Provider<ChatViewModel> chatViewModelProvider;

  /**
   * DoubleCheck-scoped factory returned by chatViewModelProviderFactory(). It reads the same view
   * model map as provideViewModelProviderFactoryProvider, but it is a different object from the
   * one injected into activities and fragments.
   */
  private Provider<ChatViewModelProviderFactory> chatViewModelProviderFactoryProvider;

  private Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider;

  /**
   * Parent wrapper taken by the inbox update on new messages and by group chat creation.
   */
  private Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Parent wrapper. In the provider graph only MessageInfoViewModel takes it; the injectors and
   * WaitForNetworkWithBackoffUseCase call uIComponent.connectivityService() directly.
   */
  private Provider<ConnectivityService> connectivityServiceProvider;

  private Provider<CreateGroupChatUseCase> createGroupChatUseCaseProvider;

  private Provider<CustomKeyboardOptionSelectedUseCase> customKeyboardOptionSelectedUseCaseProvider;

  private Provider<DeleteMessageDialogUseCase> deleteMessageDialogUseCaseProvider;

  private Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  private Provider<DetermineMessageBarStateUseCase> determineMessageBarStateUseCaseProvider;

  /**
   * Parent wrapper used only for attachment type options.
   */
  private Provider<DeviceUtils> deviceUtilsProvider;

  private Provider<FetchAndStoreUnreadMarkerUseCase> fetchAndStoreUnreadMarkerUseCaseProvider;

  private Provider<FetchInboxUseCase> fetchInboxUseCaseProvider;

  private Provider<FetchMessageDetailsUseCase> fetchMessageDetailsUseCaseProvider;

  private Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider;

  private Provider<FileAttachmentClickedUseCase> fileAttachmentClickedUseCaseProvider;

  private Provider<FileDownloadUIUtils> fileDownloadUIUtilsProvider;

  /**
   * Also reached by voice recording download and by the file attachment click use case, so each of
   * those builds its own FileDownloadUseCase.
   */
  private Provider<FileDownloadUseCase> fileDownloadUseCaseProvider;

  private Provider<FileDownloadUtils> fileDownloadUtilsProvider;

  private Provider<FileUtils> fileUtilsProvider;

  private Provider<FilesUploadUseCase> filesUploadUseCaseProvider;

  private Provider<GetOrFetchMessageUseCase> getOrFetchMessageUseCaseProvider;

  private Provider<GetUnreadMarkerUseCase> getUnreadMarkerUseCaseProvider;

  private Provider<GroupChatCreationViewModel> groupChatCreationViewModelProvider;

  private Provider<InboxItemsChildViewModel> inboxItemsChildViewModelProvider;

  private Provider<InboxViewModel> inboxViewModelProvider;

  private Provider<IsRtfComposerVisibleUseCase> isRtfComposerVisibleUseCaseProvider;

  /**
   * Provider twin of realmFactory(). The five DAO module factories take it, while activities
   * receive a RealmFactory from realmFactory() instead.
   */
  private Provider<RealmFactory> realmFactoryProvider;

  /**
   * Not wrapped in DoubleCheck; it feeds the chat and group chat repository providers. chatDAO()
   * builds the same binding without going through this field.
   */
  private Provider<ChatDAO> provideChatDAOProvider;

  private Provider<RedDotDAO> provideRedDotDAOProvider;

  private Provider<GroupChatDAO> provideGroupChatDAOProvider;

  private Provider<UnreadMarkerDAO> provideUnreadMarkerDAOProvider;

  private Provider<MessageTranslationDAO> provideTranslationDAOProvider;

  private Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * Reads only the chat repository. Both child list view models take it.
   */
  private Provider<ObserveInboxItemsUseCase> observeInboxItemsUseCaseProvider;

  /**
   * Wraps archiveItemsChildViewModelProvider in an ArchiveItemsChildViewModel.Provider.
   * ArchiveViewModel takes this wrapper rather than a child view model.
   */
  private Provider<ArchiveItemsChildViewModel.Provider> providerProvider;

  /**
   * The same wrapping for inbox children. InboxViewModel and SharingViewModel both take it.
   */
  private Provider<InboxItemsChildViewModel.Provider> providerProvider2;

  private Provider<ObserveGroupChatUseCase> observeGroupChatUseCaseProvider;

  private Provider<ObserveTypingNotificationsUseCase> observeTypingNotificationsUseCaseProvider;

  private Provider<ObserveOutgoingChatMessagesUseCase> observeOutgoingChatMessagesUseCaseProvider;

  private Provider<ObserveMessageFileDownloadsUseCase> observeMessageFileDownloadsUseCaseProvider;

  private Provider<ObserveMessageTranslationsUseCase> observeMessageTranslationsUseCaseProvider;

  private Provider<ProgressBarUseCase> progressBarUseCaseProvider;

  private Provider<LocalPlayerUseCase> localPlayerUseCaseProvider;

  private Provider<MessagesPlayerUseCase> messagesPlayerUseCaseProvider;

  private Provider<OpenFileWhenDownloadedUseCase> openFileWhenDownloadedUseCaseProvider;

  /**
   * Built from file utilities alone.
   */
  private Provider<OnFilesPickedUseCase> onFilesPickedUseCaseProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  private Provider<MessageInfoViewModel> messageInfoViewModelProvider;

  /**
   * Class-to-provider map with twelve view model entries, built last in initialize2 and read by
   * both view model factory providers.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * DoubleCheck-scoped factory. Every activity and fragment injector here writes it into the view
   * model factory field, so all those screens share one factory object.
   */
  private Provider<ViewModelProvider.Factory> provideViewModelProviderFactoryProvider;

    /**
     * Only the Builder calls this, after both arguments were checked for null. initialize must run
     * before initialize2, because the second pass hands on fields such as chatRepositoryProvider,
     * redDotRepositoryProvider and featureFlagsProvider that only the first pass assigns.
     * Reversing the calls would pass null references into those factories.
     */
    private DaggerChatComponent(UIComponent uIComponentParam, Application applicationParam) {
        // Set before the two passes so the field already holds the parent before anything can read
        // it. The passes themselves use their parameter.
        this.uIComponent = uIComponentParam;
        initialize(uIComponentParam, applicationParam);
        initialize2(uIComponentParam, applicationParam);
    }

    /**
     * Returns a fresh Builder per call. Its build() throws unless application() and uiComponent()
     * were both called with non-null values.
     */
    public static ChatComponent.Builder builder() {
        return new Builder();
    }

    // Wires the providers of the chat repositories, use cases and view models.
    private void initialize(UIComponent component, Application application) {
        // Assigned first because chatActionsProvider on the next line, and most factories below,
        // receive this field's value as it stands when create() runs. A later assignment would
        // leave them holding null.
        schedulerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider(component);
        // Scoped ChatActions. The event handler factory takes no inputs, and the scheduler
        // provider is its only dependency.
        chatActionsProvider = DoubleCheck.provider(ChatActions_Factory.create(ChatEventHandler_Factory.create(),
                schedulerProvider));
        // Wraps the already checked Application so it can be passed wherever a Provider is
        // expected.
        applicationProvider = InstanceFactory.create(application);
        userPreferencesProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences(component);
        profileRepositoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_profileRepository(component);
        // Has only three inputs, all available at this point: the application, preferences, and
        // the profile repository wrapper assigned just above.
        addChatMemberViewModelProvider = AddChatMemberViewModel_Factory.create(applicationProvider,
                userPreferencesProvider, profileRepositoryProvider);
        contextProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_context(component);
        // Both realm helpers read the context provider assigned on the line above, and each get()
        // on either yields a new helper.
        realmFactoryProvider = RealmFactory_Factory.create(contextProvider);
        realmTransactionHandlerProvider = RealmTransactionHandler_Factory.create(contextProvider);
        // ChatDAO provider. Its two realm providers must already be set, which is why it follows
        // them.
        provideChatDAOProvider = ChatModule_ProvideChatDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // The configDAO and fileDAO wrappers are needed by chatRepositoryProvider a few lines
        // down.
        configDAOProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_configDAO(component);
        fileDAOProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDAO(component);
        provideRedDotDAOProvider = ChatModule_ProvideRedDotDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // Assigned before chatRepositoryProvider, which takes it as its fifth input. The red dot
        // repository needs ChatActions and its own DAO.
        redDotRepositoryProvider = RedDotRepository_Factory.create(chatActionsProvider, provideRedDotDAOProvider);
        // Six inputs in constructor order: ChatActions, ChatDAO, ConfigDAO, FileDAO,
        // RedDotRepository and schedulers. chatRepository() passes the same order when building
        // one directly.
        chatRepositoryProvider = ChatRepository_Factory.create(chatActionsProvider, provideChatDAOProvider,
                configDAOProvider, fileDAOProvider, redDotRepositoryProvider, schedulerProvider);
        // First consumer of chatRepositoryProvider. Both child list view models later take this
        // observer.
        observeInboxItemsUseCaseProvider = ObserveInboxItemsUseCase_Factory.create(chatRepositoryProvider);
        simpleProfileLookupUseCaseProvider = SimpleProfileLookupUseCase_Factory.create(profileRepositoryProvider,
                schedulerProvider);
        provideGroupChatDAOProvider = ChatModule_ProvideGroupChatDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        apiManagerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_apiManager(component);
        beekeeperClientProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_beekeeperClient(component);
        // Scoped, so the API manager and client wrappers are read once, when the first group chat
        // repository asks for the service.
        groupChatServiceProvider = DoubleCheck.provider(GroupChatServiceProvider_Factory.create(apiManagerProvider,
                beekeeperClientProvider, schedulerProvider));
        // The group chat repository takes its own GroupChatDAO and a ChatDAO. Its argument order
        // matches groupChatRepository().
        groupChatRepositoryProvider = GroupChatRepository_Factory.create(provideGroupChatDAOProvider,
                groupChatServiceProvider, configDAOProvider, provideChatDAOProvider);
        groupChatLookupUseCaseProvider = GroupChatLookupUseCase_Factory.create(groupChatRepositoryProvider,
                schedulerProvider);
        getChatsWithFailedMessagesUseCaseProvider = GetChatsWithFailedMessagesUseCase_Factory.create(chatRepositoryProvider);
        // Seven inputs, in the same set and order as InboxItemsChildViewModel in initialize2. Both
        // need getChatsWithFailedMessagesUseCaseProvider, which is assigned just before.
        archiveItemsChildViewModelProvider = ArchiveItemsChildViewModel_Factory.create(applicationProvider,
                observeInboxItemsUseCaseProvider, schedulerProvider, simpleProfileLookupUseCaseProvider,
                groupChatLookupUseCaseProvider, getChatsWithFailedMessagesUseCaseProvider, userPreferencesProvider);
        providerProvider = ArchiveItemsChildViewModel_Provider_Factory.create(archiveItemsChildViewModelProvider);
        clockProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_clock(component);
        // The connection monitor needs only the clock. It must come before every use case below
        // that takes it, starting with updateInboxIfNeeded.
        xMPPConnectionMonitorProvider = DoubleCheck.provider(XMPPConnectionMonitor_Factory.create(clockProvider));
        updateInboxIfNeededUseCaseProvider = UpdateInboxIfNeededUseCase_Factory.create(chatRepositoryProvider,
                xMPPConnectionMonitorProvider);
        provideUnreadMarkerDAOProvider = ChatModule_ProvideUnreadMarkerDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // The unread marker repository follows its DAO. The store use case two lines down takes
        // both the monitor and this repository.
        unreadMarkerRepositoryProvider = UnreadMarkerRepository_Factory.create(chatActionsProvider,
                provideUnreadMarkerDAOProvider);
        storeUnreadMarkerUseCaseProvider = StoreUnreadMarkerUseCase_Factory.create(xMPPConnectionMonitorProvider,
                unreadMarkerRepositoryProvider);
        // Save inbox combines the chat repository with marker storing. The archive fetch here and
        // the inbox fetch in initialize2 both build on it.
        saveInboxUseCaseProvider = SaveInboxUseCase_Factory.create(chatRepositoryProvider,
                storeUnreadMarkerUseCaseProvider);
        fetchArchiveUseCaseProvider = FetchArchiveUseCase_Factory.create(chatRepositoryProvider,
                saveInboxUseCaseProvider);
        // Analytics has no inputs, but it must come before archiveUseCaseProvider, the first
        // provider that takes it.
        chatAnalyticsProvider = DoubleCheck.provider(ChatAnalytics_Factory.create());
        archiveUseCaseProvider = ArchiveUseCase_Factory.create(chatRepositoryProvider, chatAnalyticsProvider);
        markChatAsReadUseCaseProvider = MarkChatAsReadUseCase_Factory.create(chatRepositoryProvider);
        muteUseCaseProvider = MuteUseCase_Factory.create(chatRepositoryProvider);
        featureFlagsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_featureFlags(component);
        // Nine inputs: application, archive child view model Provider, inbox update check, archive
        // fetch, archive, mark as read, mute, schedulers and feature flags. InboxViewModel later
        // uses the same shape with inbox counterparts.
        archiveViewModelProvider = ArchiveViewModel_Factory.create(applicationProvider, providerProvider,
                updateInboxIfNeededUseCaseProvider, fetchArchiveUseCaseProvider, archiveUseCaseProvider,
                markChatAsReadUseCaseProvider, muteUseCaseProvider, schedulerProvider, featureFlagsProvider);
        // Group creation permission is read from feature flags alone. Only ChatCreationViewModel
        // takes it.
        canCreateGroupChatUseCaseProvider = CanCreateGroupChatUseCase_Factory.create(featureFlagsProvider);
        // ProfileListItemsMapper_Factory.create() takes no inputs and is created inline; group
        // chat creation does the same again.
        chatCreationViewModelProvider = ChatCreationViewModel_Factory.create(applicationProvider,
                userPreferencesProvider, profileRepositoryProvider, canCreateGroupChatUseCaseProvider,
                ProfileListItemsMapper_Factory.create());
        observeGroupChatMembersUseCaseProvider = ObserveGroupChatMembersUseCase_Factory.create(groupChatRepositoryProvider);
        observeGroupChatUseCaseProvider = ObserveGroupChatUseCase_Factory.create(groupChatRepositoryProvider);
        fetchGroupChatUseCaseProvider = FetchGroupChatUseCase_Factory.create(groupChatRepositoryProvider);
        getAndFetchChatStateUseCaseProvider = GetAndFetchChatStateUseCase_Factory.create(chatRepositoryProvider);
        muteChatUseCaseProvider = MuteChatUseCase_Factory.create(chatRepositoryProvider);
        archiveChatUseCaseProvider = ArchiveChatUseCase_Factory.create(chatRepositoryProvider, chatAnalyticsProvider);
        // Parent FileUploadUseCase. The chat details, chat and group chat creation view models
        // take it, and so does FilesUploadUseCase.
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
        // Scoped tracking helper. All three of its repository providers must exist here, so
        // fileRepositoryProvider is assigned on the line just before.
        trackingHelperProvider = DoubleCheck.provider(TrackingHelper_Factory.create(chatRepositoryProvider,
                groupChatRepositoryProvider, fileRepositoryProvider));
        trackChatInfoWindowOpenedUseCaseProvider = TrackChatInfoWindowOpenedUseCase_Factory.create(trackingHelperProvider,
                chatAnalyticsProvider);
        showProfileUseCaseProvider = ShowProfileUseCase_Factory.create(profileRepositoryProvider);
        // Scoped monitor that needs only schedulers. It is assigned before ChatDetailsViewModel,
        // its first consumer.
        activeChatMonitorProvider = DoubleCheck.provider(ActiveChatMonitor_Factory.create(schedulerProvider));
        // 22 inputs. GetMutingOptionsUseCase and LeaveChatConfirmationUseCase come from
        // no-argument factories created inline; every other input was assigned above in this pass.
        chatDetailsViewModelProvider = ChatDetailsViewModel_Factory.create(applicationProvider,
                observeGroupChatMembersUseCaseProvider, userPreferencesProvider, observeGroupChatUseCaseProvider,
                fetchGroupChatUseCaseProvider, getAndFetchChatStateUseCaseProvider,
                GetMutingOptionsUseCase_Factory.create(), muteChatUseCaseProvider, archiveChatUseCaseProvider,
                fileUploadUseCaseProvider, editGroupChatUseCaseProvider, simpleProfileLookupUseCaseProvider,
                fetchGroupChatMembersUseCaseProvider, getMemberMenuOptionsUseCaseProvider,
                editGroupChatMemberUseCaseProvider, addChatMemberUseCaseProvider, removeMemberUseCaseProvider,
                LeaveChatConfirmationUseCase_Factory.create(), removedFromChatUseCaseProvider,
                trackChatInfoWindowOpenedUseCaseProvider, showProfileUseCaseProvider, activeChatMonitorProvider);
        // The chats tab view model needs only the application and feature flags.
        chatsTabViewModelProvider = ChatsTabViewModel_Factory.create(applicationProvider, featureFlagsProvider);
        permissionCheckerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_permissionChecker(component);
        // Chat meta lookup combines group chat and profile lookups. The chat, send files and send
        // photo confirmation view models take it.
        chatMetaLookupUseCaseProvider = ChatMetaLookupUseCase_Factory.create(groupChatLookupUseCaseProvider,
                simpleProfileLookupUseCaseProvider, schedulerProvider);
        // MessageSendingService.Starter from the context, assigned before the send and resend use
        // cases that take it.
        starterProvider = MessageSendingService_Starter_Factory.create(contextProvider);
        getNextMessageParametersUseCaseProvider = GetNextMessageParametersUseCase_Factory.create(chatRepositoryProvider);
        // Seven inputs in constructor order. getNextMessageParametersUseCaseProvider is assigned
        // on the line above because this factory captures it.
        sendMessageUseCaseProvider = SendMessageUseCase_Factory.create(chatRepositoryProvider,
                trackingHelperProvider, starterProvider, chatAnalyticsProvider, schedulerProvider,
                getNextMessageParametersUseCaseProvider, clockProvider);
        // File sending is built on the send use case alone.
        sendFileMessagesUseCaseProvider = SendFileMessagesUseCase_Factory.create(sendMessageUseCaseProvider);
        // The unread marker check is taken by both the update and mark-as-read use cases below, so
        // it is assigned before both.
        checkIfCanUpdateUnreadMarkerUseCaseProvider = CheckIfCanUpdateUnreadMarkerUseCase_Factory.create(unreadMarkerRepositoryProvider,
                chatRepositoryProvider);
        updateUnreadMarkerUseCaseProvider = UpdateUnreadMarkerUseCase_Factory.create(xMPPConnectionMonitorProvider,
                unreadMarkerRepositoryProvider, checkIfCanUpdateUnreadMarkerUseCaseProvider);
        // Mark messages as read takes the mark-chat-as-read provider from the inbox section plus
        // both unread marker providers.
        markMessagesAsReadUseCaseProvider = MarkMessagesAsReadUseCase_Factory.create(chatRepositoryProvider,
                markChatAsReadUseCaseProvider, checkIfCanUpdateUnreadMarkerUseCaseProvider,
                updateUnreadMarkerUseCaseProvider);
        refetchOwnMessagesUseCaseProvider = RefetchOwnMessagesUseCase_Factory.create(chatRepositoryProvider,
                schedulerProvider);
        trackMessageContextMenuUseCaseProvider = TrackMessageContextMenuUseCase_Factory.create(userPreferencesProvider,
                chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider);
        // Translation DAO built from the same two realm providers as the other DAOs.
        provideTranslationDAOProvider = ChatModule_ProvideTranslationDAOFactory.create(realmFactoryProvider,
                realmTransactionHandlerProvider);
        // Scoped translation service over the API manager and the client.
        messageTranslationServiceProvider = DoubleCheck.provider(MessageTranslationServiceProvider_Factory.create(apiManagerProvider,
                beekeeperClientProvider));
        messageTranslationRepositoryProvider = MessageTranslationRepository_Factory.create(provideTranslationDAOProvider,
                messageTranslationServiceProvider);
        // Long press needs feature flags, context menu tracking and the translation repository,
        // and all three are assigned by now.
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
        // Conversion to list items uses only feature flags and preferences.
        convertToMessageListItemsUseCaseProvider = ConvertToMessageListItemsUseCase_Factory.create(featureFlagsProvider,
                userPreferencesProvider);
        messageLookupUtilProvider = MessageLookupUtil_Factory.create(chatRepositoryProvider, schedulerProvider);
        observeTypingNotificationsUseCaseProvider = ObserveTypingNotificationsUseCase_Factory.create(chatRepositoryProvider,
                simpleProfileLookupUseCaseProvider, schedulerProvider);
        // Fetch messages is assigned before messageSourceUseCaseProvider, which captures it.
        fetchMessagesUseCaseProvider = FetchMessagesUseCase_Factory.create(chatRepositoryProvider,
                xMPPConnectionMonitorProvider, schedulerProvider);
        messagePaginatorFactoryProvider = MessagePaginatorFactory_Factory.create(chatRepositoryProvider);
        loadingChatMonitorProvider = DoubleCheck.provider(LoadingChatMonitor_Factory.create());
        // Message source takes five inputs, including the paginator factory and the scoped loading
        // monitor assigned on the line above.
        messageSourceUseCaseProvider = MessageSourceUseCase_Factory.create(chatRepositoryProvider,
                fetchMessagesUseCaseProvider, messagePaginatorFactoryProvider, loadingChatMonitorProvider,
                schedulerProvider);
        observeOutgoingChatMessagesUseCaseProvider = ObserveOutgoingChatMessagesUseCase_Factory.create(chatRepositoryProvider);
        // Parent wrapper. Message file downloads observe it here, and open-file-when-downloaded
        // does so in initialize2.
        observeFileDownloadsUseCaseProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_observeFileDownloadsUseCase(component);
        // FileDownloadTagUseCase_Factory.create() is a no-argument factory created inline; the
        // same call appears twice more in initialize2.
        observeMessageFileDownloadsUseCaseProvider = ObserveMessageFileDownloadsUseCase_Factory.create(observeFileDownloadsUseCaseProvider,
                FileDownloadTagUseCase_Factory.create(), featureFlagsProvider);
        observeMessageTranslationsUseCaseProvider = ObserveMessageTranslationsUseCase_Factory.create(messageTranslationRepositoryProvider);
        // Ten inputs. All of them except the parent wrappers for preferences and schedulers were
        // assigned earlier in this pass, so this line must stay below them.
        chatMessagesUseCaseProvider = ChatMessagesUseCase_Factory.create(convertToMessageListItemsUseCaseProvider,
                simpleProfileLookupUseCaseProvider, messageLookupUtilProvider,
                observeTypingNotificationsUseCaseProvider, messageSourceUseCaseProvider,
                observeOutgoingChatMessagesUseCaseProvider, observeMessageFileDownloadsUseCaseProvider,
                observeMessageTranslationsUseCaseProvider, userPreferencesProvider, schedulerProvider);
        hasUnreadMessagesUseCaseProvider = HasUnreadMessagesUseCase_Factory.create(chatRepositoryProvider);
        loadMessageDraftUseCaseProvider = LoadMessageDraftUseCase_Factory.create(chatRepositoryProvider);
        storeMessageDraftUseCaseProvider = StoreMessageDraftUseCase_Factory.create(chatRepositoryProvider,
                schedulerProvider);
        // Floating date needs only schedulers. It is the last provider set in this pass, and
        // ChatViewModel in initialize2 takes it.
        floatingDateUseCaseProvider = FloatingDateUseCase_Factory.create(schedulerProvider);
    }

  /**
   * The parameter named uIComponent hides the field of the same name; both refer to the object the
   * constructor received.
   */
  private void initialize2(final UIComponent uIComponent, final Application applicationParam) {
    // Assigned first in this pass because the inbox update two lines down needs it.
    this.configRepositoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_configRepository(uIComponent);
    // The red dot fetch reuses redDotRepositoryProvider from initialize.
    this.fetchRedDotUseCaseProvider = FetchRedDotUseCase_Factory.create(redDotRepositoryProvider);
    // Four inputs. StoreMessagesUseCase on the next line captures this provider.
    this.updateInboxOnNewMessagesUseCaseProvider = UpdateInboxOnNewMessagesUseCase_Factory.create(configRepositoryProvider, chatRepositoryProvider, redDotRepositoryProvider, fetchRedDotUseCaseProvider);
    this.storeMessagesUseCaseProvider = StoreMessagesUseCase_Factory.create(chatRepositoryProvider, updateInboxOnNewMessagesUseCaseProvider);
    // Fetch-and-store reuses the unread marker repository, the store use case and the monitor from
    // initialize.
    this.fetchAndStoreUnreadMarkerUseCaseProvider = FetchAndStoreUnreadMarkerUseCase_Factory.create(unreadMarkerRepositoryProvider, storeUnreadMarkerUseCaseProvider, xMPPConnectionMonitorProvider, schedulerProvider);
    this.getUnreadMarkerUseCaseProvider = GetUnreadMarkerUseCase_Factory.create(unreadMarkerRepositoryProvider);
    // Eight inputs from both passes: store messages from this pass, and the repository, monitors
    // and unread marker providers from initialize.
    this.chatBootstrappingUseCaseProvider = ChatBootstrappingUseCase_Factory.create(chatRepositoryProvider, xMPPConnectionMonitorProvider, schedulerProvider, storeMessagesUseCaseProvider, loadingChatMonitorProvider, unreadMarkerRepositoryProvider, fetchAndStoreUnreadMarkerUseCaseProvider, getUnreadMarkerUseCaseProvider);
    this.deviceUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_deviceUtils(uIComponent);
    // Attachment options combine device utils with feature flags; deviceUtilsProvider is set on
    // the line above.
    this.attachmentTypeOptionsUseCaseProvider = AttachmentTypeOptionsUseCase_Factory.create(deviceUtilsProvider, featureFlagsProvider);
    this.determineMessageBarStateUseCaseProvider = DetermineMessageBarStateUseCase_Factory.create(chatRepositoryProvider);
    this.customKeyboardOptionSelectedUseCaseProvider = CustomKeyboardOptionSelectedUseCase_Factory.create(chatRepositoryProvider);
    this.progressBarUseCaseProvider = ProgressBarUseCase_Factory.create(chatRepositoryProvider, schedulerProvider);
    // This line and the next three prepare inputs for AudioRecorderUseCase, which takes seven in
    // total, including preferences and the clock from initialize.
    this.audioRecorderFactoryProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioRecorderFactory(uIComponent);
    this.cacheFileManagerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_cacheFileManager(uIComponent);
    this.fileUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUtils(uIComponent);
    // VibrationUtils is built here from the context provider, not fetched from the parent.
    this.vibrationUtilsProvider = VibrationUtils_Factory.create(contextProvider);
    this.audioRecorderUseCaseProvider = AudioRecorderUseCase_Factory.create(audioRecorderFactoryProvider, cacheFileManagerProvider, fileUtilsProvider, vibrationUtilsProvider, schedulerProvider, userPreferencesProvider, clockProvider);
    this.audioPlayerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioPlayer(uIComponent);
    // Local playback wraps the parent's AudioPlayer. ChatViewModel takes it directly, and
    // RemotePlayerUseCase takes it as well.
    this.localPlayerUseCaseProvider = LocalPlayerUseCase_Factory.create(audioPlayerProvider);
    this.fileDownloadUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDownloadUtils(uIComponent);
    this.workUtilProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_workUtil(uIComponent);
    // FileDownloadWorker.Starter needs WorkUtil, so workUtilProvider is assigned on the line
    // above.
    this.starterProvider2 = FileDownloadWorker_Starter_Factory.create(workUtilProvider);
    // File download joins the file repository from initialize with file utils, download utils and
    // the worker starter.
    this.fileDownloadUseCaseProvider = FileDownloadUseCase_Factory.create(fileRepositoryProvider, fileUtilsProvider, fileDownloadUtilsProvider, starterProvider2);
    this.voiceRecordingDownloadUseCaseProvider = VoiceRecordingDownloadUseCase_Factory.create(fileDownloadUseCaseProvider, fileDownloadUtilsProvider);
    // Remote playback stacks voice recording download on top of file download, and adds local
    // playback and schedulers.
    this.remotePlayerUseCaseProvider = RemotePlayerUseCase_Factory.create(voiceRecordingDownloadUseCaseProvider, localPlayerUseCaseProvider, schedulerProvider);
    this.messagesPlayerUseCaseProvider = MessagesPlayerUseCase_Factory.create(remotePlayerUseCaseProvider);
    // The UI download helpers need the context and download utils. The attachment click and
    // open-when-downloaded use cases both take them.
    this.fileDownloadUIUtilsProvider = FileDownloadUIUtils_Factory.create(contextProvider, fileDownloadUtilsProvider);
    // Six inputs, including an inline tag factory and the UI download helpers from the line above.
    this.fileAttachmentClickedUseCaseProvider = FileAttachmentClickedUseCase_Factory.create(fileRepositoryProvider, fileDownloadUseCaseProvider, FileDownloadTagUseCase_Factory.create(), fileDownloadUtilsProvider, fileDownloadUIUtilsProvider, featureFlagsProvider);
    this.openFileWhenDownloadedUseCaseProvider = OpenFileWhenDownloadedUseCase_Factory.create(observeFileDownloadsUseCaseProvider, FileDownloadTagUseCase_Factory.create(), fileDownloadUIUtilsProvider);
    this.onFilesPickedUseCaseProvider = OnFilesPickedUseCase_Factory.create(fileUtilsProvider);
    // Deletion takes the scoped analytics and tracking helper, plus the clock.
    this.deleteMessageUseCaseProvider = DeleteMessageUseCase_Factory.create(chatRepositoryProvider, chatAnalyticsProvider, trackingHelperProvider, clockProvider);
    this.deleteMessageDialogUseCaseProvider = DeleteMessageDialogUseCase_Factory.create(featureFlagsProvider);
    this.languageUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_languageUtils(uIComponent);
    // Translate and remove-translation take the same six inputs in the same order.
    this.translateMessageUseCaseProvider = TranslateMessageUseCase_Factory.create(messageTranslationRepositoryProvider, userPreferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider, languageUtilsProvider);
    this.removeMessageTranslationUseCaseProvider = RemoveMessageTranslationUseCase_Factory.create(messageTranslationRepositoryProvider, userPreferencesProvider, chatRepositoryProvider, trackingHelperProvider, chatAnalyticsProvider, languageUtilsProvider);
    this.translationConsentUseCaseProvider = TranslationConsentUseCase_Factory.create(messageTranslationRepositoryProvider);
    // Chat settings sit on top of user preferences, and the next two lines each wrap this
    // provider.
    this.chatSettingsRepositoryProvider = ChatSettingsRepository_Factory.create(userPreferencesProvider);
    this.isRtfComposerVisibleUseCaseProvider = IsRtfComposerVisibleUseCase_Factory.create(chatSettingsRepositoryProvider);
    this.updateSettingUseCaseProvider = UpdateSettingUseCase_Factory.create(chatSettingsRepositoryProvider);
    this.sharingAnalyticsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_sharingAnalytics(uIComponent);
    this.trackContentSharedIntoChatUseCaseProvider = TrackContentSharedIntoChatUseCase_Factory.create(sharingAnalyticsProvider, fileUtilsProvider);
    this.canShareFilesUseCaseProvider = CanShareFilesUseCase_Factory.create(fileUtilsProvider, featureFlagsProvider);
    // 52 inputs in constructor order, five of them inline no-argument factories. Every provider
    // listed must already be assigned, so this line follows all of them; a new dependency needs
    // its provider assigned above this line.
    this.chatViewModelProvider = ChatViewModel_Factory.create(applicationProvider, userPreferencesProvider, permissionCheckerProvider, chatMetaLookupUseCaseProvider, xMPPConnectionMonitorProvider, sendMessageUseCaseProvider, sendFileMessagesUseCaseProvider, markMessagesAsReadUseCaseProvider, refetchOwnMessagesUseCaseProvider, messageLongPressedUseCaseProvider, ResendMessageDialogUseCase_Factory.create(), resendMessagesUseCaseProvider, cancelMessageSendingUseCaseProvider, checkFailedMessagesUseCaseProvider, trackMessageReceiptsOpenedUseCaseProvider, trackChatOpenedUseCaseProvider, removedFromChatUseCaseProvider, userTypingUseCaseProvider, chatMessagesUseCaseProvider, hasUnreadMessagesUseCaseProvider, loadMessageDraftUseCaseProvider, storeMessageDraftUseCaseProvider, floatingDateUseCaseProvider, chatBootstrappingUseCaseProvider, attachmentTypeOptionsUseCaseProvider, determineMessageBarStateUseCaseProvider, customKeyboardOptionSelectedUseCaseProvider, archiveChatUseCaseProvider, progressBarUseCaseProvider, audioRecorderUseCaseProvider, fileUploadUseCaseProvider, localPlayerUseCaseProvider, messagesPlayerUseCaseProvider, fileAttachmentClickedUseCaseProvider, openFileWhenDownloadedUseCaseProvider, onFilesPickedUseCaseProvider, CreateTaskLinkUseCase_Factory.create(), MessageLengthValidator_Factory.create(), EmojiConverter_Factory.create(), deleteMessageUseCaseProvider, deleteMessageDialogUseCaseProvider, showProfileUseCaseProvider, translateMessageUseCaseProvider, removeMessageTranslationUseCaseProvider, translationConsentUseCaseProvider, isRtfComposerVisibleUseCaseProvider, updateSettingUseCaseProvider, OpenLinkUseCase_Factory.create(), activeChatMonitorProvider, trackContentSharedIntoChatUseCaseProvider, canShareFilesUseCaseProvider, loadingChatMonitorProvider);
    // Group chat creation combines the group chat repository, profiles, config and analytics.
    this.createGroupChatUseCaseProvider = CreateGroupChatUseCase_Factory.create(groupChatRepositoryProvider, profileRepositoryProvider, configRepositoryProvider, chatAnalyticsProvider);
    this.groupChatCreationViewModelProvider = GroupChatCreationViewModel_Factory.create(applicationProvider, userPreferencesProvider, profileRepositoryProvider, createGroupChatUseCaseProvider, fileUploadUseCaseProvider, simpleProfileLookupUseCaseProvider, ProfileListItemsMapper_Factory.create(), schedulerProvider);
    // Same seven inputs, in the same order, as the archive child view model in initialize.
    this.inboxItemsChildViewModelProvider = InboxItemsChildViewModel_Factory.create(applicationProvider, observeInboxItemsUseCaseProvider, schedulerProvider, simpleProfileLookupUseCaseProvider, groupChatLookupUseCaseProvider, getChatsWithFailedMessagesUseCaseProvider, userPreferencesProvider);
    // Wrapped for InboxViewModel and SharingViewModel.
    this.providerProvider2 = InboxItemsChildViewModel_Provider_Factory.create(inboxItemsChildViewModelProvider);
    this.fetchInboxUseCaseProvider = FetchInboxUseCase_Factory.create(chatRepositoryProvider, saveInboxUseCaseProvider);
    // Nine inputs that mirror ArchiveViewModel, with the inbox child Provider and the inbox fetch
    // in place of the archive ones.
    this.inboxViewModelProvider = InboxViewModel_Factory.create(applicationProvider, providerProvider2, updateInboxIfNeededUseCaseProvider, fetchInboxUseCaseProvider, archiveUseCaseProvider, markChatAsReadUseCaseProvider, muteUseCaseProvider, schedulerProvider, featureFlagsProvider);
    this.getOrFetchMessageUseCaseProvider = GetOrFetchMessageUseCase_Factory.create(chatRepositoryProvider);
    // Message details need the chat repository and the profile lookup.
    this.fetchMessageDetailsUseCaseProvider = FetchMessageDetailsUseCase_Factory.create(chatRepositoryProvider, simpleProfileLookupUseCaseProvider);
    this.connectivityServiceProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_connectivityService(uIComponent);
    // Seven inputs. HideEmptyTabUseCase is created inline from a no-argument factory, and
    // connectivity comes from the parent.
    this.messageInfoViewModelProvider = MessageInfoViewModel_Factory.create(applicationProvider, getOrFetchMessageUseCaseProvider, fetchMessageDetailsUseCaseProvider, HideEmptyTabUseCase_Factory.create(), showProfileUseCaseProvider, connectivityServiceProvider, activeChatMonitorProvider);
    // The file size check is taken by the file list, photo list and active preview use cases.
    this.checkFileSizeUseCaseProvider = CheckFileSizeUseCase_Factory.create(schedulerProvider, fileUtilsProvider, userPreferencesProvider);
    this.filesUploadUseCaseProvider = FilesUploadUseCase_Factory.create(fileUploadUseCaseProvider, fileUtilsProvider);
    this.resourceUtilsProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_resourceUtils(uIComponent);
    // Six inputs; resourceUtilsProvider is assigned on the line above.
    this.updateFilesListUseCaseProvider = UpdateFilesListUseCase_Factory.create(schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider, fileUtilsProvider, resourceUtilsProvider);
    // The files confirmation view model gets an inline message length validator, as ChatViewModel
    // and the photo confirmation view model do.
    this.sendFilesConfirmationViewModelProvider = SendFilesConfirmationViewModel_Factory.create(applicationProvider, updateFilesListUseCaseProvider, MessageLengthValidator_Factory.create(), chatMetaLookupUseCaseProvider);
    // The photo list takes the same inputs as the file list, except file utils.
    this.updatePhotosListUseCaseProvider = UpdatePhotosListUseCase_Factory.create(schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider, resourceUtilsProvider);
    this.updateActivePreviewUseCaseProvider = UpdateActivePreviewUseCase_Factory.create(schedulerProvider, checkFileSizeUseCaseProvider, fileUtilsProvider, fileRepositoryProvider);
    this.sendPhotoConfirmationViewModelProvider = SendPhotoConfirmationViewModel_Factory.create(applicationProvider, updatePhotosListUseCaseProvider, updateActivePreviewUseCaseProvider, MessageLengthValidator_Factory.create(), chatMetaLookupUseCaseProvider);
    // The sharing view model reuses providerProvider2 and fetchInboxUseCaseProvider from the inbox
    // section.
    this.sharingViewModelProvider = SharingViewModel_Factory.create(applicationProvider, providerProvider2, fetchInboxUseCaseProvider, updateInboxIfNeededUseCaseProvider, schedulerProvider);
    // Twelve entries, matching the expected size passed to builder(12). Each value is cast to a
    // raw Provider because Java generics do not let Provider<ChatViewModel> stand in for
    // Provider<ViewModel>. A lookup by ChatViewModel.class returns chatViewModelProvider, whose
    // get() builds a new ChatViewModel. put() stores the field values as they are now, so this
    // line must follow all twelve view model providers.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(12).put(AddChatMemberViewModel.class, (Provider) addChatMemberViewModelProvider).put(ArchiveViewModel.class, (Provider) archiveViewModelProvider).put(ChatCreationViewModel.class, (Provider) chatCreationViewModelProvider).put(ChatDetailsViewModel.class, (Provider) chatDetailsViewModelProvider).put(ChatsTabViewModel.class, (Provider) chatsTabViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).put(GroupChatCreationViewModel.class, (Provider) groupChatCreationViewModelProvider).put(InboxViewModel.class, (Provider) inboxViewModelProvider).put(MessageInfoViewModel.class, (Provider) messageInfoViewModelProvider).put(SendFilesConfirmationViewModel.class, (Provider) sendFilesConfirmationViewModelProvider).put(SendPhotoConfirmationViewModel.class, (Provider) sendPhotoConfirmationViewModelProvider).put(SharingViewModel.class, (Provider) sharingViewModelProvider).build();
    // Scoped factory behind chatViewModelProviderFactory(). The map provider must already exist.
    this.chatViewModelProviderFactoryProvider = DoubleCheck.provider(ChatViewModelProviderFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // A second scoped factory over the same map, built through the module method. The activity and
    // fragment injectors hand out this one.
    this.provideViewModelProviderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideViewModelProviderFactoryFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Returns the component-wide ChatActions; repeated calls give the same object.
   */
  @Override
  public ChatActions chatActions() {
    return chatActionsProvider.get();
  }

  /**
   * Does not use provideChatDAOProvider. Each call passes the module method a new RealmFactory and
   * a new RealmTransactionHandler. chatRepository() and groupChatRepository() also get their
   * ChatDAO from here.
   */
  @Override
  public ChatDAO chatDAO() {
    return ChatModule_ProvideChatDAOFactory.provideChatDAO(realmFactory(), realmTransactionHandler());
  }

  /**
   * Returns the same object on every call for this component.
   */
  @Override
  public ChatViewModelProviderFactory chatViewModelProviderFactory() {
    return chatViewModelProviderFactoryProvider.get();
  }

  /**
   * Returns the scoped monitor, the same one the view models and XMPPSessionService receive.
   */
  @Override
  public XMPPConnectionMonitor xmppConnectionMonitor() {
    return xMPPConnectionMonitorProvider.get();
  }

  /**
   * Public entry points for views. Each one delegates to a private injector and drops the returned
   * reference, because the object is filled in place.
   */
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

  /**
   * The worker gets a new MessageSendingService.Starter from starter() on each injection.
   */
  @Override
  public void inject(ServiceSchedulerUseCase.StartMessageSendingServiceWorker startMessageSendingServiceWorker) {
    injectStartMessageSendingServiceWorker(startMessageSendingServiceWorker);
  }

  /**
   * The sharing target registrator receives the parent's sharing target provider.
   */
  @Override
  public void inject(ChatSharingTargetRegistrator chatSharingTargetRegistrator) {
    injectChatSharingTargetRegistrator(chatSharingTargetRegistrator);
  }

  /**
   * TabRegistrator receives three fields, one of them the scoped ChatAnalytics.
   */
  @Override
  public void inject(TabRegistrator tabRegistrator) {
    injectTabRegistrator(tabRegistrator);
  }

  /**
   * Returns a new activity subcomponent on each call. It holds only this component, so creating
   * one is cheap, and shared state lives in this component's scoped providers.
   */
  @Override
  public ChatActivitySubcomponent getChatActivitySubcomponent() {
    return new ChatActivitySubcomponentImpl(chatComponent);
  }

  /**
   * Returns a new fragment subcomponent per call. The fragments it injects still share this
   * component's scoped view model factory.
   */
  @Override
  public ChatFragmentSubcomponent getChatFragmentSubcomponent() {
    return new ChatFragmentSubcomponentImpl(chatComponent);
  }

  /**
   * Returns a new service subcomponent per call. Its helpers build fresh use cases each time and
   * reuse only this component's scoped objects.
   */
  @Override
  public ChatServiceSubcomponent getChatServiceSubcomponent() {
    return new ChatServiceSubcomponentImpl(chatComponent);
  }

    /**
     * Builds a new RealmFactory on each call from the parent context, and throws
     * NullPointerException if uIComponent.context() returns null. Every DAO built by the direct
     * methods, and every activity injected by ChatActivitySubcomponentImpl, gets its own.
     */
    private RealmFactory realmFactory() {
        return new RealmFactory(Preconditions.checkNotNullFromComponent(uIComponent.context()));
    }

    /**
     * Follows the realmFactory() pattern. Every DAO built by the direct methods pairs one of these
     * with a new RealmFactory.
     */
    private RealmTransactionHandler realmTransactionHandler() {
        return new RealmTransactionHandler(Preconditions.checkNotNullFromComponent(uIComponent.context()));
    }

    /**
     * Builds a MessageSendingService.Starter from the parent context for the sending service
     * worker, FileUploadBroadcastReceiver and XMPPSessionService.
     * ChatServiceSubcomponentImpl.starter() shares the name but returns a ChatSyncWorker.Starter.
     */
    private MessageSendingService.Starter starter() {
        return new MessageSendingService.Starter(Preconditions.checkNotNullFromComponent(uIComponent.context()));
    }

    /**
     * Red dot DAO over a new realm factory and a new transaction handler.
     */
    private RedDotDAO redDotDAO() {
        return ChatModule_ProvideRedDotDAOFactory.provideRedDotDAO(realmFactory(), realmTransactionHandler());
    }

    /**
     * Returns a new repository on each call; ChatActions is the scoped instance, while the DAO is
     * new.
     */
    private RedDotRepository redDotRepository() {
        return new RedDotRepository(chatActionsProvider.get(), redDotDAO());
    }

    /**
     * Built only for TabRegistrator. Each injection builds a new chain of use case, repository,
     * DAO and realm helpers.
     */
    private ShouldShowRedDotUseCase shouldShowRedDotUseCase() {
        return new ShouldShowRedDotUseCase(redDotRepository());
    }

    /**
     * Direct twin of chatRepositoryProvider, with the same argument order. One call creates a
     * ChatDAO and, inside redDotRepository(), a RedDotDAO, each with its own RealmFactory and
     * RealmTransactionHandler: four realm helpers in all. A null from configDAO(), fileDAO() or
     * schedulerProvider() throws NullPointerException.
     */
    private ChatRepository chatRepository() {
        return new ChatRepository(chatActionsProvider.get(), chatDAO(), Preconditions.checkNotNullFromComponent(uIComponent.configDAO()), Preconditions.checkNotNullFromComponent(uIComponent.fileDAO()), redDotRepository(), Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider()));
    }

    /**
     * Group chat DAO, built with the same realm pattern.
     */
    private GroupChatDAO groupChatDAO() {
        return ChatModule_ProvideGroupChatDAOFactory.provideGroupChatDAO(realmFactory(), realmTransactionHandler());
    }

    /**
     * Mixes the scoped group chat service with a new GroupChatDAO and a new ChatDAO. The argument
     * order matches groupChatRepositoryProvider.
     */
    private GroupChatRepository groupChatRepository() {
        return new GroupChatRepository(groupChatDAO(), groupChatServiceProvider.get(), Preconditions.checkNotNullFromComponent(uIComponent.configDAO()), chatDAO());
    }

    private UnreadMarkerDAO unreadMarkerDAO() {
        return ChatModule_ProvideUnreadMarkerDAOFactory.provideUnreadMarkerDAO(realmFactory(), realmTransactionHandler());
    }

    /**
     * Shares ChatActions; the DAO is new.
     */
    private UnreadMarkerRepository unreadMarkerRepository() {
        return new UnreadMarkerRepository(chatActionsProvider.get(), unreadMarkerDAO());
    }

    /**
     * Pairs the scoped monitor with a new unread marker repository.
     */
    private StoreUnreadMarkerUseCase storeUnreadMarkerUseCase() {
        return new StoreUnreadMarkerUseCase(xMPPConnectionMonitorProvider.get(), unreadMarkerRepository());
    }

    /**
     * Builds two repositories of its own: the ChatRepository passed directly, and the
     * UnreadMarkerRepository inside StoreUnreadMarkerUseCase. SyncChatsUseCase therefore holds a
     * different ChatRepository from the one inside this use case.
     */
    private SaveInboxUseCase saveInboxUseCase() {
        return new SaveInboxUseCase(chatRepository(), storeUnreadMarkerUseCase());
    }

    private MessageTranslationDAO messageTranslationDAO() {
        return ChatModule_ProvideTranslationDAOFactory.provideTranslationDAO(realmFactory(), realmTransactionHandler());
    }

    /**
     * Pairs a new DAO with the scoped translation service, so translation calls from the service
     * subcomponent go through the same service as those from the view models.
     */
    private MessageTranslationRepository messageTranslationRepository() {
        return new MessageTranslationRepository(messageTranslationDAO(), messageTranslationServiceProvider.get());
    }

    /**
     * Contains two UnreadMarkerRepository objects: the one passed first, and the one inside
     * storeUnreadMarkerUseCase(). Both wrap the same ChatActions but have separate DAOs.
     */
    private FetchAndStoreUnreadMarkerUseCase fetchAndStoreUnreadMarkerUseCase() {
        return new FetchAndStoreUnreadMarkerUseCase(unreadMarkerRepository(), storeUnreadMarkerUseCase(), xMPPConnectionMonitorProvider.get(), Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider()));
    }

    /**
     * Wraps a new RedDotRepository on each call.
     */
    private FetchRedDotUseCase fetchRedDotUseCase() {
        return new FetchRedDotUseCase(redDotRepository());
    }

    /**
     * Pairs a new unread marker repository with a new chat repository.
     */
    private CheckIfCanUpdateUnreadMarkerUseCase checkIfCanUpdateUnreadMarkerUseCase() {
        return new CheckIfCanUpdateUnreadMarkerUseCase(unreadMarkerRepository(), chatRepository());
    }

    /**
     * Holds two UnreadMarkerRepository objects again: one passed directly and one inside
     * checkIfCanUpdateUnreadMarkerUseCase(). Only the monitor and ChatActions are shared.
     */
    private UpdateUnreadMarkerUseCase updateUnreadMarkerUseCase() {
        return new UpdateUnreadMarkerUseCase(xMPPConnectionMonitorProvider.get(), unreadMarkerRepository(), checkIfCanUpdateUnreadMarkerUseCase());
    }

    /**
     * Builds three red dot repositories in total: one inside chatRepository(), one passed directly
     * and one inside fetchRedDotUseCase(). They share only ChatActions.
     */
    private UpdateInboxOnNewMessagesUseCase updateInboxOnNewMessagesUseCase() {
        return new UpdateInboxOnNewMessagesUseCase(Preconditions.checkNotNullFromComponent(uIComponent.configRepository()), chatRepository(), redDotRepository(), fetchRedDotUseCase());
    }

    /**
     * Calls chatRepository() twice, once directly and once inside
     * updateInboxOnNewMessagesUseCase(), so the store use case and its inbox updater hold
     * different ChatRepository objects.
     */
    private StoreMessagesUseCase storeMessagesUseCase() {
        return new StoreMessagesUseCase(chatRepository(), updateInboxOnNewMessagesUseCase());
    }

  /**
   * Writes only the colors field from the parent. A null from beekeeperColors() throws
   * NullPointerException before anything is written. Seven more views in this class receive colors
   * in the same way.
   */
  private CustomKeyboard injectCustomKeyboard(CustomKeyboard instance) {
    CustomKeyboard_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  /**
   * The message bar receives the parent's scheduler provider instead of colors.
   */
  private MessageBarView injectMessageBarView(MessageBarView instance) {
    MessageBarView_MembersInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider()));
    return instance;
  }

  private MessageBubbleView injectMessageBubbleView(MessageBubbleView instance) {
    MessageBubbleView_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperColors()));
    return instance;
  }

  /**
   * The photo view receives the parent's credentials; it is the only view here that gets them.
   */
  private MessagePhotoView injectMessagePhotoView(MessagePhotoView instance) {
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

  /**
   * Writes the parent's router into the routing initializer.
   */
  private RoutingInitializer injectRoutingInitializer(RoutingInitializer instance) {
    RoutingInitializer_MembersInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperRouter()));
    return instance;
  }

  /**
   * Fills the worker's service starter field with a new MessageSendingService.Starter on each
   * call.
   */
  private ServiceSchedulerUseCase.StartMessageSendingServiceWorker injectStartMessageSendingServiceWorker(
      ServiceSchedulerUseCase.StartMessageSendingServiceWorker instance) {
    ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector.injectServiceStarter(instance, starter());
    return instance;
  }

  private ChatSharingTargetRegistrator injectChatSharingTargetRegistrator(
      ChatSharingTargetRegistrator instance) {
    // Writes the parent's sharing target provider, checked for null.
    ChatSharingTargetRegistrator_MembersInjector.injectSharingTargetProvider(instance, Preconditions.checkNotNullFromComponent(uIComponent.sharingTargetProvider()));
    return instance;
  }

  /**
   * Writes three fields in order: the home tab provider, analytics, and the red dot use case. A
   * null from homeTabProvider() throws before any field is written. The analytics object is the
   * component-wide instance, while the red dot use case is built new.
   */
  private TabRegistrator injectTabRegistrator(TabRegistrator instance) {
    TabRegistrator_MembersInjector.injectHomeTabProvider(instance, Preconditions.checkNotNullFromComponent(uIComponent.homeTabProvider()));
    TabRegistrator_MembersInjector.injectChatAnalytics(instance, chatAnalyticsProvider.get());
    TabRegistrator_MembersInjector.injectShouldShowRedDotUseCase(instance, shouldShowRedDotUseCase());
    return instance;
  }

  /**
   * Holds the bindings for long-running chat work: the sending service, the sync worker, the
   * upload receiver and the XMPP session service. Every use-case helper below builds a new object
   * on each call. Only the repositories and monitors reached through the outer component are
   * shared between them.
   *
   * Members injector for the XMPP session service. It draws on both this subcomponent's own
   * factories and the enclosing component's.
   */
  private static final class ChatServiceSubcomponentImpl implements ChatServiceSubcomponent {
    private final ChatServiceSubcomponentImpl chatServiceSubcomponentImpl = this;

    /**
     * Parent component and the only state this subcomponent holds. Every helper reaches
     * repositories and parent services through it.
     */
    private final DaggerChatComponent chatComponent;

    private ChatServiceSubcomponentImpl(DaggerChatComponent chatComponent) {
      this.chatComponent = chatComponent;
    }

    /**
     * Each of the three helpers combined by ProcessOutgoingMessagesUseCase calls
     * chatComponent.chatRepository() itself.
     */
    private GetOutgoingMessagesUseCase getOutgoingMessagesUseCase() {
      return new GetOutgoingMessagesUseCase(chatComponent.chatRepository());
    }

    /**
     * Four inputs: a new ChatRepository, the parent's FileRepository, a new
     * FileUploadToAttachmentUseCase built with no arguments, and the parent's clock.
     */
    private ProcessOutgoingMessageUseCase processOutgoingMessageUseCase() {
      return new ProcessOutgoingMessageUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.fileRepository()), new FileUploadToAttachmentUseCase(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    private UpdateMessageStatusUseCase updateMessageStatusUseCase() {
      return new UpdateMessageStatusUseCase(chatComponent.chatRepository());
    }

    /**
     * Combines three use cases that each hold a different ChatRepository, so one
     * MessageSendingService injection builds three chat repositories for this field alone.
     */
    private ProcessOutgoingMessagesUseCase processOutgoingMessagesUseCase() {
      return new ProcessOutgoingMessagesUseCase(getOutgoingMessagesUseCase(), processOutgoingMessageUseCase(), updateMessageStatusUseCase());
    }

    /**
     * Reads WorkUtil from the parent directly, not through workUtilProvider.
     */
    private ServiceSchedulerUseCase serviceSchedulerUseCase() {
      return new ServiceSchedulerUseCase(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.workUtil()));
    }

    /**
     * Clean-up takes a new chat repository and the parent's clock.
     */
    private CleanUpSentMessagesUseCase cleanUpSentMessagesUseCase() {
      return new CleanUpSentMessagesUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    /**
     * Used only inside syncChatsUseCase().
     */
    private DetermineInboxLimitUseCase determineInboxLimitUseCase() {
      return new DetermineInboxLimitUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    /**
     * One SyncChatsUseCase holds three different ChatRepository objects: the one passed first, one
     * inside DetermineInboxLimitUseCase and one inside SaveInboxUseCase. The group chat and
     * profile repositories complete its seven inputs.
     */
    private SyncChatsUseCase syncChatsUseCase() {
      // The inbox limit use case is new per call, while the two monitors come from the outer
      // component's providers.
      return new SyncChatsUseCase(chatComponent.chatRepository(), chatComponent.groupChatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.profileRepository()), chatComponent.activeChatMonitorProvider.get(), determineInboxLimitUseCase(), chatComponent.saveInboxUseCase(), chatComponent.loadingChatMonitorProvider.get());
    }

    /**
     * Pruning takes the chat repository, a translation repository on the scoped translation
     * service, and the clock.
     */
    private PruneOldMessagesUseCase pruneOldMessagesUseCase() {
      return new PruneOldMessagesUseCase(chatComponent.chatRepository(), chatComponent.messageTranslationRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.clock()));
    }

    /**
     * The XMPP config comes from the parent's ConfigRepository.
     */
    private GetXMPPConfigUseCase getXMPPConfigUseCase() {
      return new GetXMPPConfigUseCase(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.configRepository()));
    }

    /**
     * Takes connectivity and schedulers from the parent.
     */
    private WaitForNetworkWithBackoffUseCase waitForNetworkWithBackoffUseCase() {
      return new WaitForNetworkWithBackoffUseCase(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.schedulerProvider()));
    }

    /**
     * Returns a ChatSyncWorker.Starter over the parent's WorkUtil. It shares only its name with
     * the outer starter(), which returns a MessageSendingService.Starter.
     */
    private ChatSyncWorker.Starter starter() {
      return new ChatSyncWorker.Starter(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.workUtil()));
    }

    /**
     * Builds a new RedDotRepository on each call. XMPPSessionService receives one from this method
     * directly and another inside handleChatEventUseCase().
     */
    private UpdateRedDotUseCase updateRedDotUseCase() {
      return new UpdateRedDotUseCase(chatComponent.redDotRepository());
    }

    /**
     * Tombstoning is built on a new chat repository alone.
     */
    private ReplaceMessageWithTombstoneUseCase replaceMessageWithTombstoneUseCase() {
      return new ReplaceMessageWithTombstoneUseCase(chatComponent.chatRepository());
    }

    /**
     * Builds three new repositories: chat, group chat and unread marker.
     */
    private DeleteGroupChatUseCase deleteGroupChatUseCase() {
      return new DeleteGroupChatUseCase(chatComponent.chatRepository(), chatComponent.groupChatRepository(), chatComponent.unreadMarkerRepository());
    }

    /**
     * Combines a group chat repository with the outer fetch-and-store marker use case.
     */
    private OnAddedToGroupChatUseCase onAddedToGroupChatUseCase() {
      return new OnAddedToGroupChatUseCase(chatComponent.groupChatRepository(), chatComponent.fetchAndStoreUnreadMarkerUseCase());
    }

    /**
     * Seven inputs, four of them use cases built right here. One call therefore builds a red dot
     * use case, a tombstone use case and a group chat deletion use case, each with its own
     * repositories.
     */
    private HandleChatEventUseCase handleChatEventUseCase() {
      return new HandleChatEventUseCase(chatComponent.chatRepository(), chatComponent.groupChatRepository(), updateRedDotUseCase(), replaceMessageWithTombstoneUseCase(), deleteGroupChatUseCase(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()), onAddedToGroupChatUseCase());
    }

    /**
     * Uses the outer fetchRedDotUseCase() and updateUnreadMarkerUseCase(), and each of them builds
     * its own repositories.
     */
    private UpdateMessageMarkAsReadUseCase updateMessageMarkAsReadUseCase() {
      return new UpdateMessageMarkAsReadUseCase(chatComponent.chatRepository(), chatComponent.fetchRedDotUseCase(), chatComponent.updateUnreadMarkerUseCase());
    }

    /**
     * Takes a new chat repository, the parent's config and the outer unread marker update.
     */
    private ProcessIncomingMessageUseCase processIncomingMessageUseCase() {
      return new ProcessIncomingMessageUseCase(chatComponent.chatRepository(), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.configRepository()), chatComponent.updateUnreadMarkerUseCase());
    }

    /**
     * Each inject method here delegates to a private injector that writes fields on the given
     * object in place.
     */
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

    /**
     * Writes one field: a new MessageSendingService.Starter from the outer component.
     */
    private FileUploadBroadcastReceiver injectFileUploadBroadcastReceiver(
        FileUploadBroadcastReceiver instance) {
      FileUploadBroadcastReceiver_MembersInjector.injectMessageSendingServiceStarter(instance, chatComponent.starter());
      return instance;
    }

    /**
     * Writes three fields, each a new use case: outgoing processing, service scheduling and
     * clean-up.
     */
    private MessageSendingService injectMessageSendingService(MessageSendingService instance) {
      MessageSendingService_MembersInjector.injectProcessOutgoingMessagesUseCase(instance, processOutgoingMessagesUseCase());
      MessageSendingService_MembersInjector.injectServiceSchedulerUseCase(instance, serviceSchedulerUseCase());
      MessageSendingService_MembersInjector.injectCleanUpSentMessagesUseCase(instance, cleanUpSentMessagesUseCase());
      return instance;
    }

    /**
     * Writes two fields, the sync and prune use cases, both built new on each injection.
     */
    private ChatSyncWorker injectChatSyncWorker(ChatSyncWorker instance) {
      ChatSyncWorker_MembersInjector.injectSyncChatsUseCase(instance, syncChatsUseCase());
      ChatSyncWorker_MembersInjector.injectPruneOldMessagesUseCase(instance, pruneOldMessagesUseCase());
      return instance;
    }

    /**
     * Writes fifteen fields in this order. ChatActions and the connection monitor are the shared
     * instances; the rest are new objects or parent values. If a parent method returns null, the
     * NullPointerException leaves the fields written before it already set.
     */
    private XMPPSessionService injectXMPPSessionService(XMPPSessionService instance) {
      XMPPSessionService_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      XMPPSessionService_MembersInjector.injectChatActions(instance, chatComponent.chatActionsProvider.get());
      XMPPSessionService_MembersInjector.injectChatRepository(instance, chatComponent.chatRepository());
      XMPPSessionService_MembersInjector.injectGetXMPPConfigUseCase(instance, getXMPPConfigUseCase());
      XMPPSessionService_MembersInjector.injectXmppConnectionMonitor(instance, chatComponent.xMPPConnectionMonitorProvider.get());
      XMPPSessionService_MembersInjector.injectWaitForNetworkWithBackoffUseCase(instance, waitForNetworkWithBackoffUseCase());
      // starter() here is this subcomponent's ChatSyncWorker.Starter; the next line takes the
      // outer component's MessageSendingService.Starter.
      XMPPSessionService_MembersInjector.injectChatSyncWorkerStarter(instance, starter());
      XMPPSessionService_MembersInjector.injectMessageSendingServiceStarter(instance, chatComponent.starter());
      XMPPSessionService_MembersInjector.injectSchedulerProvider(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.schedulerProvider()));
      XMPPSessionService_MembersInjector.injectChatEventUseCase(instance, handleChatEventUseCase());
      XMPPSessionService_MembersInjector.injectFetchRedDotUseCase(instance, chatComponent.fetchRedDotUseCase());
      // A second UpdateRedDotUseCase, separate from the one inside the chat event use case
      // injected above.
      XMPPSessionService_MembersInjector.injectUpdateRedDotUseCase(instance, updateRedDotUseCase());
      XMPPSessionService_MembersInjector.injectUpdateMessageMarkAsReadUseCase(instance, updateMessageMarkAsReadUseCase());
      XMPPSessionService_MembersInjector.injectStoreMessagesUseCase(instance, chatComponent.storeMessagesUseCase());
      XMPPSessionService_MembersInjector.injectProcessIncomingMessageUseCase(instance, processIncomingMessageUseCase());
      return instance;
    }
  }

  /**
   * Fills the BaseFragment fields of every chat fragment from the parent, and adds extras for
   * ChatFragment and ChatsTabFragment. Like the other subcomponents, it keeps only a reference
   * back to the outer component.
   */
  private static final class ChatFragmentSubcomponentImpl implements ChatFragmentSubcomponent {
    private final DaggerChatComponent chatComponent;

    private final ChatFragmentSubcomponentImpl chatFragmentSubcomponentImpl = this;

    private ChatFragmentSubcomponentImpl(DaggerChatComponent chatComponent) {
      this.chatComponent = chatComponent;
    }

    /**
     * Builds a new helper for each ChatFragment injection, from the parent's context and
     * schedulers.
     */
    private JumpToBottomScrollHelper jumpToBottomScrollHelper() {
      return new JumpToBottomScrollHelper(Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.context()), Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.schedulerProvider()));
    }

    /**
     * Each inject method delegates to a private injector that returns the same fragment it was
     * given.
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
     * Writes six BaseFragment fields in a fixed order: colors, preferences, feature flags,
     * network, error handler and the scoped view model factory. A null from any parent method
     * throws at that step, with the earlier fields already written. Every fragment injector here
     * opens with these same six steps.
     */
    private AddChatMemberFragment injectAddChatMemberFragment(AddChatMemberFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    /**
     * Writes the six base fields only.
     */
    private ArchiveFragment injectArchiveFragment(ArchiveFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private ChatCreationFragment injectChatCreationFragment(ChatCreationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private ChatDetailsFragment injectChatDetailsFragment(ChatDetailsFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    /**
     * Writes the six base fields, then a new JumpToBottomScrollHelper and the parent's push
     * notification handler.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      ChatFragment_MembersInjector.injectJumpToBottomScrollHelper(instance, jumpToBottomScrollHelper());
      ChatFragment_MembersInjector.injectPushNotificationHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.pushNotificationHandler()));
      return instance;
    }

    /**
     * Writes the six base fields plus the parent's push notification handler.
     */
    private ChatsTabFragment injectChatsTabFragment(ChatsTabFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      ChatsTabFragment_MembersInjector.injectPushNotificationHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.pushNotificationHandler()));
      return instance;
    }

    private GroupChatCreationFragment injectGroupChatCreationFragment(GroupChatCreationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private InboxFragment injectInboxFragment(InboxFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private MessageInfoFragment injectMessageInfoFragment(MessageInfoFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private SendFilesConfirmationFragment injectSendFilesConfirmationFragment(SendFilesConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private SendPhotoConfirmationFragment injectSendPhotoConfirmationFragment(SendPhotoConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private SharingFragment injectSharingFragment(SharingFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      BaseFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseFragment_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseFragment_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseFragment_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseFragment_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }
  }

  // Fills in the base activity members of each chat screen from the parent component.
  private static final class ChatActivitySubcomponentImpl implements ChatActivitySubcomponent {
    private final ChatActivitySubcomponentImpl chatActivitySubcomponentImpl = this;

    /**
     * Parent component. Its realmFactory() method and its view model factory provider are the only
     * values here not read straight from the parent UIComponent.
     */
    private final DaggerChatComponent chatComponent;

    private ChatActivitySubcomponentImpl(DaggerChatComponent chatComponent) {
      this.chatComponent = chatComponent;
    }

    /**
     * Each inject method delegates to a private injector that fills the activity in place.
     */
    @Override
    public void inject(AddChatMemberActivity activity) {
      injectAddChatMemberActivity(activity);
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    @Override
    public void inject(ChatCreationActivity activity) {
      injectChatCreationActivity(activity);
    }

    @Override
    public void inject(ChatDetailsActivity activity) {
      injectChatDetailsActivity(activity);
    }

    @Override
    public void inject(EditGroupChatDescriptionActivity activity) {
      injectEditGroupChatDescriptionActivity(activity);
    }

    @Override
    public void inject(GroupChatCreationActivity activity) {
      injectGroupChatCreationActivity(activity);
    }

    @Override
    public void inject(MessageInfoActivity activity) {
      injectMessageInfoActivity(activity);
    }

    @Override
    public void inject(SendFilesConfirmationActivity activity) {
      injectSendFilesConfirmationActivity(activity);
    }

    @Override
    public void inject(SendPhotoConfirmationActivity activity) {
      injectSendPhotoConfirmationActivity(activity);
    }

    @Override
    public void inject(SharingActivity activity) {
      injectSharingActivity(activity);
    }

    /**
     * Writes thirteen fields: three from Activity_MembersInjector (colors, analytics, the scoped
     * view model factory), then ten from BaseActivity_MembersInjector. The realm factory is new on
     * each injection, taken from realmFactory(); every other value is a parent object or the
     * shared factory. Every activity injector in this class runs these thirteen steps in this
     * order.
     */
    private AddChatMemberActivity injectAddChatMemberActivity(AddChatMemberActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Runs the same thirteen steps, with no extra fields for this activity.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private ChatCreationActivity injectChatCreationActivity(ChatCreationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private ChatDetailsActivity injectChatDetailsActivity(ChatDetailsActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private EditGroupChatDescriptionActivity injectEditGroupChatDescriptionActivity(
        EditGroupChatDescriptionActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private GroupChatCreationActivity injectGroupChatCreationActivity(
        GroupChatCreationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private MessageInfoActivity injectMessageInfoActivity(MessageInfoActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private SendFilesConfirmationActivity injectSendFilesConfirmationActivity(
        SendFilesConfirmationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private SendPhotoConfirmationActivity injectSendPhotoConfirmationActivity(
        SendPhotoConfirmationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    private SharingActivity injectSharingActivity(SharingActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }
  }

  /**
   * Collects the two required inputs. The setters reject null at once, and build() throws
   * IllegalStateException naming the missing type when either was never set. Calling a setter
   * again replaces the earlier value, and each build() creates a separate component with its own
   * scoped instances.
   */
  private static final class Builder implements ChatComponent.Builder {
    private Application application;

    private UIComponent uIComponent;

    /**
     * Throws NullPointerException on null, so a missing application fails here rather than deep
     * inside the graph.
     */
    @Override
    public Builder application(Application applicationParam) {
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    /**
     * Same null rule as application(); the value becomes the component's permanent parent.
     */
    @Override
    public Builder uiComponent(UIComponent uIComponentParam) {
      this.uIComponent = Preconditions.checkNotNull(uIComponentParam);
      return this;
    }

    /**
     * Checks both inputs and, if both are set, constructs the component, which wires all providers
     * before returning.
     */
    @Override
    public ChatComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(uIComponent, UIComponent.class);
      return new DaggerChatComponent(uIComponent, application);
    }
  }

  /**
   * Adapts uIComponent.audioRecorderFactory() to a Provider for AudioRecorderUseCase. Nothing is
   * cached here, so each get() asks the parent again and throws NullPointerException if the parent
   * returns null.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioRecorderFactory implements Provider<AudioRecorderFactory> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioRecorderFactory(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public AudioRecorderFactory get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.audioRecorderFactory());
    }
  }

  /**
   * Clock wrapper used by the connection monitor and the send, resend, delete and recording use
   * cases. Every get() calls the parent method again.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_clock implements Provider<Clock> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_clock(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public Clock get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.clock());
    }
  }

  /**
   * Feeds the cache file manager to AudioRecorderUseCase, reading the parent on every get().
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_cacheFileManager implements Provider<CacheFileManager> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_cacheFileManager(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public CacheFileManager get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.cacheFileManager());
    }
  }

  /**
   * Download utilities for file download, voice recording download, the UI download helpers and
   * the attachment click use case.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDownloadUtils implements Provider<FileDownloadUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDownloadUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileDownloadUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileDownloadUtils());
    }
  }

  /**
   * WorkUtil wrapper whose only consumer is the FileDownloadWorker starter provider.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_workUtil implements Provider<WorkUtil> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_workUtil(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public WorkUtil get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.workUtil());
    }
  }

  /**
   * Language utilities for the translate and remove-translation use cases.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_languageUtils implements Provider<LanguageUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_languageUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public LanguageUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.languageUtils());
    }
  }

  /**
   * API manager wrapper, read when either scoped service for group chats or message translation is
   * first built.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_apiManager implements Provider<APIManager> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_apiManager(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public APIManager get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.apiManager());
    }
  }

  /**
   * Feature flags wrapper, one of the most widely used, reaching three view models and many option
   * and check use cases.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_featureFlags implements Provider<FeatureFlags> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_featureFlags(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FeatureFlags get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.featureFlags());
    }
  }

  /**
   * ConfigDAO wrapper passed to both the chat and group chat repository providers.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_configDAO implements Provider<ConfigDAO> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_configDAO(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ConfigDAO get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.configDAO());
    }
  }

  /**
   * File utilities for recording, downloads, picking, sharing checks, size checks, uploads and
   * preview updates.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUtils implements Provider<FileUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileUtils());
    }
  }

  /**
   * Resource utilities, used only by the file list and photo list use cases.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_resourceUtils implements Provider<ResourceUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_resourceUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ResourceUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.resourceUtils());
    }
  }

  /**
   * Profile repository wrapper for profile lookup, showing profiles, chat creation, group creation
   * and adding members.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_profileRepository implements Provider<ProfileRepository> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_profileRepository(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ProfileRepository get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.profileRepository());
    }
  }

  /**
   * FileDAO wrapper, consumed only by chatRepositoryProvider.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDAO implements Provider<FileDAO> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDAO(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileDAO get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileDAO());
    }
  }

  /**
   * Scheduler wrapper. initialize assigns it first because most other factories capture it.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider implements Provider<SchedulerProvider> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider());
    }
  }

  /**
   * Client wrapper, read together with the API manager by the two scoped services.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_beekeeperClient implements Provider<BeekeeperClient> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_beekeeperClient(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public BeekeeperClient get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.beekeeperClient());
    }
  }

  /**
   * Download observation use case, passed on to message file downloads and
   * open-file-when-downloaded.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_observeFileDownloadsUseCase implements Provider<ObserveFileDownloadsUseCase> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_observeFileDownloadsUseCase(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ObserveFileDownloadsUseCase get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.observeFileDownloadsUseCase());
    }
  }

  /**
   * Preferences wrapper; each get() returns whatever uIComponent.userPreferences() returns at that
   * moment.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences implements Provider<UserPreferences> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.userPreferences());
    }
  }

  /**
   * Connectivity wrapper, used in the provider graph only by MessageInfoViewModel.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_connectivityService implements Provider<ConnectivityService> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_connectivityService(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ConnectivityService get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.connectivityService());
    }
  }

  /**
   * Context wrapper behind the realm helpers, the MessageSendingService starter, vibration and the
   * UI download helpers.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_context implements Provider<Context> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_context(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.context());
    }
  }

  /**
   * Device utilities, used only for attachment type options.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_deviceUtils implements Provider<DeviceUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_deviceUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public DeviceUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.deviceUtils());
    }
  }

  /**
   * ConfigRepository wrapper, assigned at the start of initialize2 for the inbox update and group
   * chat creation.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_configRepository implements Provider<ConfigRepository> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_configRepository(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.configRepository());
    }
  }

  /**
   * Permission checker, passed only to ChatViewModel.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_permissionChecker implements Provider<PermissionChecker> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_permissionChecker(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public PermissionChecker get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.permissionChecker());
    }
  }

  /**
   * Audio player wrapper feeding LocalPlayerUseCase.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioPlayer implements Provider<AudioPlayer> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioPlayer(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public AudioPlayer get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.audioPlayer());
    }
  }

  /**
   * FileRepository wrapper for the tracking helper, file download, attachment clicks and the file
   * and photo confirmation use cases.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileRepository implements Provider<FileRepository> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileRepository(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileRepository get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileRepository());
    }
  }

  /**
   * SharingAnalytics wrapper, used only by the content-shared-into-chat tracking use case.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_sharingAnalytics implements Provider<SharingAnalytics> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_sharingAnalytics(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public SharingAnalytics get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.sharingAnalytics());
    }
  }

  /**
   * FileUploadUseCase wrapper for three view models and FilesUploadUseCase. Like every wrapper
   * here, it performs the parent's null check on each get().
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUploadUseCase implements Provider<FileUploadUseCase> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUploadUseCase(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileUploadUseCase get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileUploadUseCase());
    }
  }
}

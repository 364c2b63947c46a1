/*
 * Builds a ChatDetailsViewModel from 22 dependencies by way of javax.inject Provider objects. The
 * constructor and create() store the providers without calling them. Each call to get() asks every
 * provider for an instance and passes the results to newInstance(). newInstance() hands them to
 * the view model constructor in one fixed order. The factory holds no state beyond the providers
 * and never caches a view model, so every get() returns a new one.
 */
package ch.beekeeper.features.chat.ui.chatdetails.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.chat.usecases.RemovedFromChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.AddChatMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ArchiveChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.EditGroupChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatMembersUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.FetchGroupChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetAndFetchChatStateUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMemberMenuOptionsUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.GetMutingOptionsUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.LeaveChatConfirmationUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.MuteChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatMembersUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.ObserveGroupChatUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.RemoveMemberUseCase;
import ch.beekeeper.features.chat.ui.chatdetails.usecases.TrackChatInfoWindowOpenedUseCase;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The suppressed warnings cover raw and unchecked generic use, and the use of Kotlin internal
 * declarations from Java, which the Provider-typed fields and the Kotlin use-case types can
 * trigger.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatDetailsViewModel_Factory implements Factory<ChatDetailsViewModel> {
  // Every field holds a provider rather than an instance. No dependency is resolved until get()
  // runs, and each get() asks again, so whether two view models share an instance depends only on
  // how that provider was bound.
  private final Provider<Application> applicationProvider;

  private final Provider<ObserveGroupChatMembersUseCase> observeGroupChatMembersUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ObserveGroupChatUseCase> observeGroupChatUseCaseProvider;

  private final Provider<FetchGroupChatUseCase> fetchGroupChatUseCaseProvider;

  private final Provider<GetAndFetchChatStateUseCase> getAndFetchChatStateUseCaseProvider;

  private final Provider<GetMutingOptionsUseCase> getMutingOptionsUseCaseProvider;

  private final Provider<MuteChatUseCase> muteChatUseCaseProvider;

  private final Provider<ArchiveChatUseCase> archiveChatUseCaseProvider;

  // FileUploadUseCase, SimpleProfileLookupUseCase and ShowProfileUseCase come from the sdk UI
  // packages rather than the chat feature, so their bindings must be reachable from whatever graph
  // supplies this factory.
  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  private final Provider<EditGroupChatUseCase> editGroupChatUseCaseProvider;

  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  private final Provider<FetchGroupChatMembersUseCase> fetchGroupChatMembersUseCaseProvider;

  private final Provider<GetMemberMenuOptionsUseCase> getMemberMenuOptionsUseCaseProvider;

  private final Provider<EditGroupChatMemberUseCase> editGroupChatMemberUseCaseProvider;

  private final Provider<AddChatMemberUseCase> addChatMemberUseCaseProvider;

  private final Provider<RemoveMemberUseCase> removeMemberUseCaseProvider;

  private final Provider<LeaveChatConfirmationUseCase> leaveChatConfirmationUseCaseProvider;

  // RemovedFromChatUseCase comes from the chat screen's use-case package, not the chat-details
  // one, so the same type may also be injected elsewhere.
  private final Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider;

  private final Provider<TrackChatInfoWindowOpenedUseCase> trackChatInfoWindowOpenedUseCaseProvider;

  private final Provider<ShowProfileUseCase> showProfileUseCaseProvider;

  // ActiveChatMonitor comes from the sync workers package; the view model receives it alongside
  // the UI use cases.
  private final Provider<ActiveChatMonitor> activeChatMonitorProvider;

  // The constructor only stores the references and does not check them for null. A null provider
  // surfaces later as a NullPointerException on the first get(), not here.
  public ChatDetailsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ObserveGroupChatMembersUseCase> observeGroupChatMembersUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ObserveGroupChatUseCase> observeGroupChatUseCaseProvider,
      Provider<FetchGroupChatUseCase> fetchGroupChatUseCaseProvider,
      Provider<GetAndFetchChatStateUseCase> getAndFetchChatStateUseCaseProvider,
      Provider<GetMutingOptionsUseCase> getMutingOptionsUseCaseProvider,
      Provider<MuteChatUseCase> muteChatUseCaseProvider,
      Provider<ArchiveChatUseCase> archiveChatUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<EditGroupChatUseCase> editGroupChatUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<FetchGroupChatMembersUseCase> fetchGroupChatMembersUseCaseProvider,
      Provider<GetMemberMenuOptionsUseCase> getMemberMenuOptionsUseCaseProvider,
      Provider<EditGroupChatMemberUseCase> editGroupChatMemberUseCaseProvider,
      Provider<AddChatMemberUseCase> addChatMemberUseCaseProvider,
      Provider<RemoveMemberUseCase> removeMemberUseCaseProvider,
      Provider<LeaveChatConfirmationUseCase> leaveChatConfirmationUseCaseProvider,
      Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider,
      Provider<TrackChatInfoWindowOpenedUseCase> trackChatInfoWindowOpenedUseCaseProvider,
      Provider<ShowProfileUseCase> showProfileUseCaseProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider) {
    // The assignment order has no effect; only the order of the arguments passed onward in get()
    // and newInstance() matters.
    this.applicationProvider = applicationProvider;
    this.observeGroupChatMembersUseCaseProvider = observeGroupChatMembersUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.observeGroupChatUseCaseProvider = observeGroupChatUseCaseProvider;
    this.fetchGroupChatUseCaseProvider = fetchGroupChatUseCaseProvider;
    this.getAndFetchChatStateUseCaseProvider = getAndFetchChatStateUseCaseProvider;
    this.getMutingOptionsUseCaseProvider = getMutingOptionsUseCaseProvider;
    this.muteChatUseCaseProvider = muteChatUseCaseProvider;
    this.archiveChatUseCaseProvider = archiveChatUseCaseProvider;
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
    this.editGroupChatUseCaseProvider = editGroupChatUseCaseProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
    this.fetchGroupChatMembersUseCaseProvider = fetchGroupChatMembersUseCaseProvider;
    this.getMemberMenuOptionsUseCaseProvider = getMemberMenuOptionsUseCaseProvider;
    this.editGroupChatMemberUseCaseProvider = editGroupChatMemberUseCaseProvider;
    this.addChatMemberUseCaseProvider = addChatMemberUseCaseProvider;
    this.removeMemberUseCaseProvider = removeMemberUseCaseProvider;
    this.leaveChatConfirmationUseCaseProvider = leaveChatConfirmationUseCaseProvider;
    this.removedFromChatUseCaseProvider = removedFromChatUseCaseProvider;
    this.trackChatInfoWindowOpenedUseCaseProvider = trackChatInfoWindowOpenedUseCaseProvider;
    this.showProfileUseCaseProvider = showProfileUseCaseProvider;
    this.activeChatMonitorProvider = activeChatMonitorProvider;
  }

  // Calls each provider exactly once per view model, in the same order as the constructor
  // parameters. If any provider throws, the exception propagates and no view model is built, while
  // the instances already obtained from earlier providers are simply dropped.
  @Override
  public ChatDetailsViewModel get() {
    // Routing through newInstance() means the provider path and the direct path build the view
    // model the same way. All 22 types are distinct, so a reordered argument fails to compile
    // rather than silently swapping two dependencies.
    return newInstance(applicationProvider.get(), observeGroupChatMembersUseCaseProvider.get(), userPreferencesProvider.get(), observeGroupChatUseCaseProvider.get(), fetchGroupChatUseCaseProvider.get(), getAndFetchChatStateUseCaseProvider.get(), getMutingOptionsUseCaseProvider.get(), muteChatUseCaseProvider.get(), archiveChatUseCaseProvider.get(), fileUploadUseCaseProvider.get(), editGroupChatUseCaseProvider.get(), simpleProfileLookupUseCaseProvider.get(), fetchGroupChatMembersUseCaseProvider.get(), getMemberMenuOptionsUseCaseProvider.get(), editGroupChatMemberUseCaseProvider.get(), addChatMemberUseCaseProvider.get(), removeMemberUseCaseProvider.get(), leaveChatConfirmationUseCaseProvider.get(), removedFromChatUseCaseProvider.get(), trackChatInfoWindowOpenedUseCaseProvider.get(), showProfileUseCaseProvider.get(), activeChatMonitorProvider.get());
  }

  // A static entry point equivalent to the constructor. It lets a caller obtain a factory without
  // naming the constructor, and it adds no checks or caching of its own.
  public static ChatDetailsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ObserveGroupChatMembersUseCase> observeGroupChatMembersUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ObserveGroupChatUseCase> observeGroupChatUseCaseProvider,
      Provider<FetchGroupChatUseCase> fetchGroupChatUseCaseProvider,
      Provider<GetAndFetchChatStateUseCase> getAndFetchChatStateUseCaseProvider,
      Provider<GetMutingOptionsUseCase> getMutingOptionsUseCaseProvider,
      Provider<MuteChatUseCase> muteChatUseCaseProvider,
      Provider<ArchiveChatUseCase> archiveChatUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<EditGroupChatUseCase> editGroupChatUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<FetchGroupChatMembersUseCase> fetchGroupChatMembersUseCaseProvider,
      Provider<GetMemberMenuOptionsUseCase> getMemberMenuOptionsUseCaseProvider,
      Provider<EditGroupChatMemberUseCase> editGroupChatMemberUseCaseProvider,
      Provider<AddChatMemberUseCase> addChatMemberUseCaseProvider,
      Provider<RemoveMemberUseCase> removeMemberUseCaseProvider,
      Provider<LeaveChatConfirmationUseCase> leaveChatConfirmationUseCaseProvider,
      Provider<RemovedFromChatUseCase> removedFromChatUseCaseProvider,
      Provider<TrackChatInfoWindowOpenedUseCase> trackChatInfoWindowOpenedUseCaseProvider,
      Provider<ShowProfileUseCase> showProfileUseCaseProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider) {
    // Passes the providers through unchanged and in the same order, so the factory it returns
    // behaves exactly as one built with new.
    return new ChatDetailsViewModel_Factory(applicationProvider, observeGroupChatMembersUseCaseProvider, userPreferencesProvider, observeGroupChatUseCaseProvider, fetchGroupChatUseCaseProvider, getAndFetchChatStateUseCaseProvider, getMutingOptionsUseCaseProvider, muteChatUseCaseProvider, archiveChatUseCaseProvider, fileUploadUseCaseProvider, editGroupChatUseCaseProvider, simpleProfileLookupUseCaseProvider, fetchGroupChatMembersUseCaseProvider, getMemberMenuOptionsUseCaseProvider, editGroupChatMemberUseCaseProvider, addChatMemberUseCaseProvider, removeMemberUseCaseProvider, leaveChatConfirmationUseCaseProvider, removedFromChatUseCaseProvider, trackChatInfoWindowOpenedUseCaseProvider, showProfileUseCaseProvider, activeChatMonitorProvider);
  }

  // Takes ready-made instances instead of providers, for callers that already hold the
  // dependencies. No provider is involved, so nothing here is resolved lazily or more than once.
  public static ChatDetailsViewModel newInstance(Application application,
      ObserveGroupChatMembersUseCase observeGroupChatMembersUseCase,
      UserPreferences userPreferences, ObserveGroupChatUseCase observeGroupChatUseCase,
      FetchGroupChatUseCase fetchGroupChatUseCase,
      GetAndFetchChatStateUseCase getAndFetchChatStateUseCase,
      GetMutingOptionsUseCase getMutingOptionsUseCase, MuteChatUseCase muteChatUseCase,
      ArchiveChatUseCase archiveChatUseCase, FileUploadUseCase fileUploadUseCase,
      EditGroupChatUseCase editGroupChatUseCase,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase,
      FetchGroupChatMembersUseCase fetchGroupChatMembersUseCase,
      GetMemberMenuOptionsUseCase getMemberMenuOptionsUseCase,
      EditGroupChatMemberUseCase editGroupChatMemberUseCase,
      AddChatMemberUseCase addChatMemberUseCase, RemoveMemberUseCase removeMemberUseCase,
      LeaveChatConfirmationUseCase leaveChatConfirmationUseCase,
      RemovedFromChatUseCase removedFromChatUseCase,
      TrackChatInfoWindowOpenedUseCase trackChatInfoWindowOpenedUseCase,
      ShowProfileUseCase showProfileUseCase, ActiveChatMonitor activeChatMonitor) {
    // The argument order must match the ChatDetailsViewModel constructor parameter for parameter.
    // Adding or removing a dependency there means changing this call, the fields, the constructor,
    // create() and get() together.
    return new ChatDetailsViewModel(application, observeGroupChatMembersUseCase, userPreferences, observeGroupChatUseCase, fetchGroupChatUseCase, getAndFetchChatStateUseCase, getMutingOptionsUseCase, muteChatUseCase, archiveChatUseCase, fileUploadUseCase, editGroupChatUseCase, simpleProfileLookupUseCase, fetchGroupChatMembersUseCase, getMemberMenuOptionsUseCase, editGroupChatMemberUseCase, addChatMemberUseCase, removeMemberUseCase, leaveChatConfirmationUseCase, removedFromChatUseCase, trackChatInfoWindowOpenedUseCase, showProfileUseCase, activeChatMonitor);
  }
}

/*
 * Builds GroupChatCreationViewModel for Dagger from eight providers, one per constructor
 * parameter. get() resolves every provider again on each call and returns a new view model.
 * Constructing that view model starts the profile stream, the first page fetch and the lookup
 * subscription. create() only keeps the providers, and newInstance() builds from values already at
 * hand.
 */
package ch.beekeeper.features.chat.ui.groupcreation.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.groupcreation.usecases.CreateGroupChatUseCase;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings about the provider types.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GroupChatCreationViewModel_Factory implements Factory<GroupChatCreationViewModel> {
  // Providers rather than values, so none is resolved until get().
  private final Provider<Application> applicationProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CreateGroupChatUseCase> createGroupChatUseCaseProvider;

  // Resolved per get(), so each view model receives whatever instance this provider hands out.
  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  private final Provider<ProfileListItemsMapper> profileListItemsMapperProvider;

  // Named like the view model's parameter, but it is a Provider of SchedulerProvider; get() yields
  // the scheduler source itself.
  private final Provider<SchedulerProvider> schedulerProvider;

  // Only stores the eight providers; no dependency is created here.
  public GroupChatCreationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CreateGroupChatUseCase> createGroupChatUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<ProfileListItemsMapper> profileListItemsMapperProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.createGroupChatUseCaseProvider = createGroupChatUseCaseProvider;
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
    this.profileListItemsMapperProvider = profileListItemsMapperProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public GroupChatCreationViewModel get() {
    // Arguments follow the view model constructor: application, user preferences, profile
    // repository, create use case, upload use case, profile lookup, mapper, schedulers.
    return newInstance(applicationProvider.get(), userPreferencesProvider.get(), profileRepositoryProvider.get(), createGroupChatUseCaseProvider.get(), fileUploadUseCaseProvider.get(), simpleProfileLookupUseCaseProvider.get(), profileListItemsMapperProvider.get(), schedulerProvider.get());
  }

  // Same effect as the constructor; nothing is resolved.
  public static GroupChatCreationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CreateGroupChatUseCase> createGroupChatUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<ProfileListItemsMapper> profileListItemsMapperProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new GroupChatCreationViewModel_Factory(applicationProvider, userPreferencesProvider, profileRepositoryProvider, createGroupChatUseCaseProvider, fileUploadUseCaseProvider, simpleProfileLookupUseCaseProvider, profileListItemsMapperProvider, schedulerProvider);
  }

  // Builds from ready values without providers, for callers that already hold them.
  public static GroupChatCreationViewModel newInstance(Application application,
      UserPreferences userPreferences, ProfileRepository profileRepository,
      CreateGroupChatUseCase createGroupChatUseCase, FileUploadUseCase fileUploadUseCase,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase,
      ProfileListItemsMapper profileListItemsMapper, SchedulerProvider schedulerProvider) {
    return new GroupChatCreationViewModel(application, userPreferences, profileRepository, createGroupChatUseCase, fileUploadUseCase, simpleProfileLookupUseCase, profileListItemsMapper, schedulerProvider);
  }
}

/*
 * Builds the SDK's UI objects from a single Application. The Builder checks the application, the
 * constructor stores it, and initialize creates the provider fields once. After that, the public
 * accessors and the inject methods build their objects on each call from small private helpers
 * such as context2, realmFactory and the service providers, while the cached providers hand back
 * one shared instance each. The fragment, activity and service subcomponents hold no state of
 * their own and call back into this component for every member, so they share its cached objects.
 */
package ch.beekeeper.sdk.ui.dagger.components;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.analytics.Analytics_Factory;
import ch.beekeeper.sdk.core.analytics.domains.StreamsAnalytics;
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials_Factory;
import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.config.BeekeeperConfig_Factory;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;
import ch.beekeeper.sdk.core.domains.config.ConfigServiceProvider;
import ch.beekeeper.sdk.core.domains.files.FileDAO;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.AppPreferences_Factory;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.preferences.UserPreferences_Factory;
import ch.beekeeper.sdk.core.utils.CacheFileManager;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.LanguageUtils;
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.core.utils.workers.WorkUtil;
import ch.beekeeper.sdk.ui.activities.UserSelectorActivity;
import ch.beekeeper.sdk.ui.activities.UserSelectorActivity_MembersInjector;
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.controllers.BaseController;
import ch.beekeeper.sdk.ui.controllers.BaseController_MembersInjector;
import ch.beekeeper.sdk.ui.controllers.PostController;
import ch.beekeeper.sdk.ui.controllers.PostController_MembersInjector;
import ch.beekeeper.sdk.ui.controllers.TranslationController;
import ch.beekeeper.sdk.ui.controllers.TranslationController_MembersInjector;
import ch.beekeeper.sdk.ui.controllers.UserController;
import ch.beekeeper.sdk.ui.controllers.UserController_MembersInjector;
import ch.beekeeper.sdk.ui.activities.Activity_MembersInjector;
import ch.beekeeper.sdk.ui.activities.BaseActivity;
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector;
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIActivitySubcomponent;
import ch.beekeeper.sdk.ui.domains.information.InformationActivity;
import ch.beekeeper.sdk.ui.domains.profiles.ProfileActivity;
import ch.beekeeper.sdk.ui.domains.profiles.UserDirectoryActivity;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ClearFilteredProfilesUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ObserveProfilesUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowInviteButtonUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfilePaginatorFactory;
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.ProfileViewModel;
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.UserDirectoryViewModel;
import ch.beekeeper.sdk.ui.fragments.InviteUserFragment;
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIFragmentSubcomponent;
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIServiceSubcomponent;
import ch.beekeeper.sdk.ui.dagger.modules.UIModule_ProvideConfigDAOFactory;
import ch.beekeeper.sdk.ui.dagger.modules.UIModule_ProvideContextFactory;
import ch.beekeeper.sdk.ui.dagger.modules.UIModule_ProvideFileDAOFactory;
import ch.beekeeper.sdk.ui.dagger.modules.UIModule_ProvideViewModelProviderFactoryFactory;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase;
import ch.beekeeper.sdk.ui.domains.information.viewmodels.InformationViewModel;
import ch.beekeeper.sdk.ui.domains.information.viewmodels.InformationViewModel_Factory;
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector;
import ch.beekeeper.sdk.ui.fragments.CommentEditorFragment;
import ch.beekeeper.sdk.ui.fragments.CommentEditorFragment_MembersInjector;
import ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment;
import ch.beekeeper.sdk.ui.fragments.LoadingContentFragment;
import ch.beekeeper.sdk.ui.fragments.StreamPostEditorFragment;
import ch.beekeeper.sdk.ui.fragments.StreamPostEditorFragment_MembersInjector;
import ch.beekeeper.sdk.ui.services.upload.FileUploadService;
import ch.beekeeper.sdk.ui.utils.AppLockController;
import ch.beekeeper.sdk.ui.utils.AppStateHelper;
import ch.beekeeper.sdk.ui.utils.AuthenticationErrorManager;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.utils.LogoutManager;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler_Factory;
import ch.beekeeper.sdk.ui.routing.BeekeeperRouter;
import ch.beekeeper.sdk.ui.routing.BeekeeperRouter_Factory;
import ch.beekeeper.sdk.ui.sharing.SharingTargetProvider;
import ch.beekeeper.sdk.ui.sharing.SharingTargetProvider_Factory;
import ch.beekeeper.sdk.ui.navigation.HomeTabProvider;
import ch.beekeeper.sdk.ui.navigation.HomeTabProvider_Factory;
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils;
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * The SDK UI graph. Singleton bindings (config, credentials, analytics, the view model factory)
 * are held in DoubleCheck providers, one instance per component; every other binding is built
 * anew on each request.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerUIComponent implements UIComponent {
  // Kept as a plain field because context2 and the two view model lambdas read it directly instead
  // of going through applicationProvider.
  private final Application application;

  // A self reference handed to each subcomponent, which reaches this component's helpers and
  // cached providers through it.
  private final DaggerUIComponent uIComponent = this;

  private Provider<BeekeeperConfig> beekeeperConfigProvider;

  private Provider<Analytics> analyticsProvider;

  // Feeds provideContextProvider and the InformationViewModel factory.
  private Provider<Application> applicationProvider;

  // Used only by the preferences and credentials factories; the accessors below go through
  // context2 instead.
  private Provider<Context> provideContextProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<BeekeeperCredentials> beekeeperCredentialsProvider;

  private Provider<InformationViewModel> informationViewModelProvider;

  private Provider<UserDirectoryViewModel> userDirectoryViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  // Maps each view model class to the provider that builds it, and feeds the cached view model
  // factory.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so every fragment and activity injected here receives the same factory object.
  private Provider<ViewModelProvider.Factory> provideViewModelProviderFactoryProvider;

  // This one and the three providers below are also wrapped in DoubleCheck in initialize, so each
  // of their accessors returns one instance per component.
  private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  private Provider<BeekeeperRouter> beekeeperRouterProvider;

  private Provider<SharingTargetProvider> sharingTargetProviderProvider;

  private Provider<HomeTabProvider> homeTabProviderProvider;

  // Stores the application before calling initialize, which depends on it; only Builder.build
  // calls this constructor.
  private DaggerUIComponent(Application applicationParam) {
    this.application = applicationParam;
    initialize(applicationParam);
  }

  // Callers set the application on the returned Builder and then call build.
  public static UIComponent.Builder builder() {
    return new Builder();
  }

  // Each create call receives the provider fields as they stand at that moment. A provider
  // therefore has to be assigned before any later line passes it on; if the lines were reordered,
  // a factory could be handed a null field.
  private void initialize(final Application applicationParam) {
    // DoubleCheck defers creation until the first get() and then returns that same instance on
    // every later call, from any thread.
    this.beekeeperConfigProvider = DoubleCheck.provider(BeekeeperConfig_Factory.create());
    this.analyticsProvider = DoubleCheck.provider(Analytics_Factory.create());
    // Wraps the given application so it can be passed where a provider is expected; every get()
    // returns that same object.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.provideContextProvider = UIModule_ProvideContextFactory.create(applicationProvider);
    // Not cached: every get() builds a new UserPreferences.
    this.userPreferencesProvider = UserPreferences_Factory.create(provideContextProvider);
    // The credentials are built once, on first use, from an app preferences factory and a user
    // preferences object taken at that moment; preference objects created later never reach them.
    this.beekeeperCredentialsProvider = DoubleCheck.provider(BeekeeperCredentials_Factory.create(AppPreferences_Factory.create(provideContextProvider), userPreferencesProvider));
    // Not cached, so each request builds a new InformationViewModel from the shared credentials
    // and a fresh UserPreferences.
    this.informationViewModelProvider = InformationViewModel_Factory.create(applicationProvider, beekeeperCredentialsProvider, userPreferencesProvider);
    // The lambda calls this component's methods only when get() runs, so unlike the create calls
    // it does not depend on field order. Each get() builds a new view model, and the three
    // profileRepository() calls create three separate repositories, each with its own DAO and
    // service provider.
    this.userDirectoryViewModelProvider = () -> new UserDirectoryViewModel(application, new ObserveProfilesUseCase(profileRepository()), new ProfileListItemsMapper(), new ClearFilteredProfilesUseCase(profileRepository()), new ProfilePaginatorFactory(profileRepository()), new ShowInviteButtonUseCase(configRepository(), featureFlags()));
    // Reads the application field directly and gets a new repository on every get().
    this.profileViewModelProvider = () -> new ProfileViewModel(application, profileRepository());
    // builder(3) sizes the map for exactly these three entries; the raw Provider casts let
    // providers of specific view model types be stored as Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(InformationViewModel.class, (Provider) informationViewModelProvider).put(UserDirectoryViewModel.class, (Provider) userDirectoryViewModelProvider).put(ProfileViewModel.class, (Provider) profileViewModelProvider).build();
    // These four factories take no arguments, so their position within initialize does not matter.
    this.pushNotificationHandlerProvider = DoubleCheck.provider(PushNotificationHandler_Factory.create());
    this.beekeeperRouterProvider = DoubleCheck.provider(BeekeeperRouter_Factory.create());
    this.sharingTargetProviderProvider = DoubleCheck.provider(SharingTargetProvider_Factory.create());
    this.homeTabProviderProvider = DoubleCheck.provider(HomeTabProvider_Factory.create());
    // Must come after the map line because it receives mapOfClassOfAndProviderOfViewModelProvider;
    // placed earlier, it would capture a null.
    this.provideViewModelProviderFactoryProvider = DoubleCheck.provider(UIModule_ProvideViewModelProviderFactoryFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Derives the context from the application on every call instead of using
  // provideContextProvider; nearly every helper below gets its context from here.
  private Context context2() {
    return UIModule_ProvideContextFactory.provideContext(application);
  }

  // A new RealmFactory on each call, and likewise the transaction handler below; profileDAO, the
  // DAO accessors, the controllers and the activities each take fresh ones.
  private RealmFactory realmFactory() {
    return new RealmFactory(context2());
  }

  private RealmTransactionHandler realmTransactionHandler() {
    return new RealmTransactionHandler(context2());
  }

  // Both service providers get their own APIManager and a new BeekeeperClient, and that client
  // shares the one cached BeekeeperConfig.
  private ConfigServiceProvider configServiceProvider() {
    return new ConfigServiceProvider(new APIManager(), beekeeperClient());
  }

  private ProfileServiceProvider profileServiceProvider() {
    return new ProfileServiceProvider(new APIManager(), beekeeperClient());
  }

  private ProfileDAO profileDAO() {
    return new ProfileDAO(realmFactory(), realmTransactionHandler());
  }

  @Override
  public Context context() {
    return context2();
  }

  // ConfigDAO and FileDAO come from the module's static methods, each given a fresh Realm factory
  // and a fresh transaction handler.
  @Override
  public ConfigDAO configDAO() {
    return UIModule_ProvideConfigDAOFactory.provideConfigDAO(realmFactory(), realmTransactionHandler());
  }

  @Override
  public FileDAO fileDAO() {
    return UIModule_ProvideFileDAOFactory.provideFileDAO(realmFactory(), realmTransactionHandler());
  }

  @Override
  public SchedulerProvider schedulerProvider() {
    return new SchedulerProvider();
  }

  // Builds a whole new chain on each call: the DAO, a service provider with its own client, and a
  // preferences object.
  @Override
  public ConfigRepository configRepository() {
    return new ConfigRepository(configDAO(), configServiceProvider(), userPreferences());
  }

  @Override
  public Clock clock() {
    return new Clock();
  }

  @Override
  public WorkUtil workUtil() {
    return new WorkUtil(context2());
  }

  // Creates its Clock directly rather than through clock(); either way, each repository holds a
  // Clock of its own.
  @Override
  public ProfileRepository profileRepository() {
    return new ProfileRepository(profileServiceProvider(), profileDAO(), new Clock());
  }

  @Override
  public ConnectivityService connectivityService() {
    return new ConnectivityService(context2());
  }

  // Not cached: each call returns a new UserPreferences, so featureFlags, configRepository and the
  // injected members each hold a separate object.
  @Override
  public UserPreferences userPreferences() {
    return new UserPreferences(context2());
  }

  // Wraps a fresh UserPreferences of its own on each call.
  @Override
  public FeatureFlags featureFlags() {
    return new FeatureFlags(userPreferences());
  }

  @Override
  public ErrorHandler errorHandler() {
    return new ErrorHandler(context2());
  }

  @Override
  public Analytics analytics() {
    return analyticsProvider.get();
  }

  @Override
  public BeekeeperConfig beekeeperConfig() {
    return beekeeperConfigProvider.get();
  }

  // The same credentials object on every call, including the one that each injected activity
  // receives.
  @Override
  public BeekeeperCredentials beekeeperCredentials() {
    return beekeeperCredentialsProvider.get();
  }

  @Override
  public BeekeeperColors beekeeperColors() {
    return new BeekeeperColors(context2());
  }

  @Override
  public AuthenticationErrorManager authenticationErrorManager() {
    // These three take no arguments and are created new on each call, so two callers never receive
    // the same object.
    return new AuthenticationErrorManager();
  }

  @Override
  public AppLockController appLockController() {
    return new AppLockController();
  }

  @Override
  public LogoutManager logoutManager() {
    return new LogoutManager();
  }

  @Override
  public FileRepository fileRepository() {
    // Each FileRepository wraps its own new FileDAO, and observeFileDownloadsUseCase below gets
    // one the same way.
    return new FileRepository(fileDAO());
  }

  @Override
  public CacheFileManager cacheFileManager() {
    return new CacheFileManager(context2());
  }

  @Override
  public FileDownloadUtils fileDownloadUtils() {
    return new FileDownloadUtils(context2());
  }

  @Override
  public LanguageUtils languageUtils() {
    return new LanguageUtils(context2());
  }

  @Override
  public APIManager apiManager() {
    return new APIManager();
  }

  @Override
  public FileUtils fileUtils() {
    return new FileUtils(context2());
  }

  // A new client on each call, always built with the one cached BeekeeperConfig, so every client
  // shares that same config object.
  @Override
  public BeekeeperClient beekeeperClient() {
    return new BeekeeperClient(context2(), beekeeperConfigProvider.get());
  }

  @Override
  public ObserveFileDownloadsUseCase observeFileDownloadsUseCase() {
    return new ObserveFileDownloadsUseCase(fileRepository());
  }

  @Override
  public PermissionChecker permissionChecker() {
    return new PermissionChecker(context2());
  }

  @Override
  public SharingAnalytics sharingAnalytics() {
    return new SharingAnalytics();
  }

  // Calls context2 twice, once for the use case and once for the upload service Starter, and
  // creates a SchedulerProvider directly instead of through schedulerProvider().
  @Override
  public FileUploadUseCase fileUploadUseCase() {
    return new FileUploadUseCase(context2(), fileRepository(), new FileUploadService.Starter(context2()), new SchedulerProvider());
  }

  @Override
  public PushNotificationHandler pushNotificationHandler() {
    return pushNotificationHandlerProvider.get();
  }

  @Override
  public BeekeeperRouter beekeeperRouter() {
    return beekeeperRouterProvider.get();
  }

  @Override
  public SharingTargetProvider sharingTargetProvider() {
    return sharingTargetProviderProvider.get();
  }

  @Override
  public HomeTabProvider homeTabProvider() {
    return homeTabProviderProvider.get();
  }

  @Override
  public AudioRecorderFactory audioRecorderFactory() {
    // These helpers each wrap a fresh context from context2, so callers get a new object on every
    // call.
    return new AudioRecorderFactory(context2());
  }

  @Override
  public ResourceUtils resourceUtils() {
    return new ResourceUtils(context2());
  }

  @Override
  public DeviceUtils deviceUtils() {
    return new DeviceUtils(context2());
  }

  @Override
  public AudioPlayer audioPlayer() {
    return new AudioPlayer(context2());
  }

  // Each inject overload hands off to a private helper that sets the members in a fixed order and
  // returns the same instance.
  @Override
  public void inject(BaseController baseController) {
    injectBaseController(baseController);
  }

  @Override
  public void inject(PostController postController) {
    injectPostController(postController);
  }

  @Override
  public void inject(TranslationController translationController) {
    injectTranslationController(translationController);
  }

  @Override
  public void inject(UserController userController) {
    injectUserController(userController);
  }

  @Override
  public void inject(UserSelectorActivity userSelectorActivity) {
    injectUserSelectorActivity(userSelectorActivity);
  }

  // Sets the five members that every controller shares.
  private BaseController injectBaseController(BaseController instance) {
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactory());
    BaseController_MembersInjector.injectClient(instance, beekeeperClient());
    // APIManager is created directly rather than through apiManager(); both ways build a new
    // instance.
    BaseController_MembersInjector.injectApiManager(instance, new APIManager());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityService());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandler());
    return instance;
  }

  // Repeats the five base members because a subclass needs its inherited fields set too, then adds
  // analytics and feature flags.
  private PostController injectPostController(PostController instance) {
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactory());
    BaseController_MembersInjector.injectClient(instance, beekeeperClient());
    BaseController_MembersInjector.injectApiManager(instance, new APIManager());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityService());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandler());
    // StreamsAnalytics is created directly here, a new one for each injection.
    PostController_MembersInjector.injectStreamsAnalytics(instance, new StreamsAnalytics());
    PostController_MembersInjector.injectFeatureFlags(instance, featureFlags());
    return instance;
  }

  private TranslationController injectTranslationController(TranslationController instance) {
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactory());
    BaseController_MembersInjector.injectClient(instance, beekeeperClient());
    BaseController_MembersInjector.injectApiManager(instance, new APIManager());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityService());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandler());
    TranslationController_MembersInjector.injectLanguageUtils(instance, languageUtils());
    return instance;
  }

  private UserController injectUserController(UserController instance) {
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactory());
    BaseController_MembersInjector.injectClient(instance, beekeeperClient());
    BaseController_MembersInjector.injectApiManager(instance, new APIManager());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityService());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandler());
    // AppStateHelper gets its own UserPreferences, separate from the one injected on the next
    // line.
    UserController_MembersInjector.injectAppState(instance, new AppStateHelper(userPreferences()));
    UserController_MembersInjector.injectPreferences(instance, userPreferences());
    UserController_MembersInjector.injectProfileService(instance, profileServiceProvider());
    return instance;
  }

  // Sets only the profile service; no controller or activity base members are injected here.
  private UserSelectorActivity injectUserSelectorActivity(UserSelectorActivity instance) {
    UserSelectorActivity_MembersInjector.injectProfileService(instance, profileServiceProvider());
    return instance;
  }

  // Each of these calls returns a new subcomponent that keeps only a reference to this component,
  // so the cached objects stay shared across all of them.
  @Override
  public UIFragmentSubcomponent getUIFragmentSubcomponent() {
    return new UIFragmentSubcomponentImpl(uIComponent);
  }

  @Override
  public UIServiceSubcomponent getUIServiceSubcomponent() {
    return new UIServiceSubcomponentImpl(uIComponent);
  }

  @Override
  public UIActivitySubcomponent getUIActivitySubcomponent() {
    return new UIActivitySubcomponentImpl(uIComponent);
  }

  // Collects the one required input; build throws if application was never set, and a second call
  // to application replaces the first value.
  private static final class Builder implements UIComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application applicationParam) {
      // Rejects null at once with an exception instead of failing later in build.
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public UIComponent build() {
      // Throws IllegalStateException when application was never set.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerUIComponent(application);
    }
  }

  // Injects fragments by reading every binding from the parent component and creates nothing of
  // its own.
  private static final class UIFragmentSubcomponentImpl implements UIFragmentSubcomponent {
    private final DaggerUIComponent uIComponent;

    private final UIFragmentSubcomponentImpl uIFragmentSubcomponentImpl = this;

    private UIFragmentSubcomponentImpl(DaggerUIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    /**
     * The public overloads dispatch by fragment type to a helper; InviteUserSuccessFragment and
     * LoadingContentFragment receive only the base members.
     */
    @Override
    public void inject(InviteUserSuccessFragment fragment) {
      injectInviteUserSuccessFragment(fragment);
    }

    @Override
    public void inject(LoadingContentFragment fragment) {
      injectLoadingContentFragment(fragment);
    }

    @Override
    public void inject(InviteUserFragment fragment) {
      injectInviteUserFragment(fragment);
    }

    /**
     * Every fragment here starts with the same six base-fragment members; only the view model
     * factory is shared, and the rest are new for each injection.
     */
    private InviteUserFragment injectInviteUserFragment(InviteUserFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, uIComponent.beekeeperColors());
      BaseFragment_MembersInjector.injectPreferences(instance, uIComponent.userPreferences());
      BaseFragment_MembersInjector.injectFeatureFlags(instance, uIComponent.featureFlags());
      BaseFragment_MembersInjector.injectNetwork(instance, uIComponent.connectivityService());
      BaseFragment_MembersInjector.injectErrorHandler(instance, uIComponent.errorHandler());
      // The one cached factory, so this fragment builds its view models through the shared class
      // map.
      BaseFragment_MembersInjector.injectViewModelFactory(instance, uIComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(StreamPostEditorFragment fragment) {
      injectStreamPostEditorFragment(fragment);
    }

    @Override
    public void inject(CommentEditorFragment fragment) {
      injectCommentEditorFragment(fragment);
    }

    /**
     * After the six base members it adds a new StreamsAnalytics and a profile service provider
     * with its own client.
     */
    private StreamPostEditorFragment injectStreamPostEditorFragment(StreamPostEditorFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, uIComponent.beekeeperColors());
      BaseFragment_MembersInjector.injectPreferences(instance, uIComponent.userPreferences());
      BaseFragment_MembersInjector.injectFeatureFlags(instance, uIComponent.featureFlags());
      BaseFragment_MembersInjector.injectNetwork(instance, uIComponent.connectivityService());
      BaseFragment_MembersInjector.injectErrorHandler(instance, uIComponent.errorHandler());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, uIComponent.provideViewModelProviderFactoryProvider.get());
      StreamPostEditorFragment_MembersInjector.injectStreamsAnalytics(instance, new StreamsAnalytics());
      StreamPostEditorFragment_MembersInjector.injectProfileService(instance, uIComponent.profileServiceProvider());
      StreamPostEditorFragment_MembersInjector.injectSharingAnalytics(instance, uIComponent.sharingAnalytics());
      StreamPostEditorFragment_MembersInjector.injectFileUtils(instance, uIComponent.fileUtils());
      return instance;
    }

    /**
     * After the base members it adds only a profile service provider, created new for each
     * injection.
     */
    private CommentEditorFragment injectCommentEditorFragment(CommentEditorFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, uIComponent.beekeeperColors());
      BaseFragment_MembersInjector.injectPreferences(instance, uIComponent.userPreferences());
      BaseFragment_MembersInjector.injectFeatureFlags(instance, uIComponent.featureFlags());
      BaseFragment_MembersInjector.injectNetwork(instance, uIComponent.connectivityService());
      BaseFragment_MembersInjector.injectErrorHandler(instance, uIComponent.errorHandler());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, uIComponent.provideViewModelProviderFactoryProvider.get());
      CommentEditorFragment_MembersInjector.injectProfileService(instance, uIComponent.profileServiceProvider());
      return instance;
    }

    /**
     * The same six base members and nothing else, exactly as for LoadingContentFragment.
     */
    private InviteUserSuccessFragment injectInviteUserSuccessFragment(InviteUserSuccessFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, uIComponent.beekeeperColors());
      BaseFragment_MembersInjector.injectPreferences(instance, uIComponent.userPreferences());
      BaseFragment_MembersInjector.injectFeatureFlags(instance, uIComponent.featureFlags());
      BaseFragment_MembersInjector.injectNetwork(instance, uIComponent.connectivityService());
      BaseFragment_MembersInjector.injectErrorHandler(instance, uIComponent.errorHandler());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, uIComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }

    private LoadingContentFragment injectLoadingContentFragment(LoadingContentFragment instance) {
      BaseFragment_MembersInjector.injectColors(instance, uIComponent.beekeeperColors());
      BaseFragment_MembersInjector.injectPreferences(instance, uIComponent.userPreferences());
      BaseFragment_MembersInjector.injectFeatureFlags(instance, uIComponent.featureFlags());
      BaseFragment_MembersInjector.injectNetwork(instance, uIComponent.connectivityService());
      BaseFragment_MembersInjector.injectErrorHandler(instance, uIComponent.errorHandler());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, uIComponent.provideViewModelProviderFactoryProvider.get());
      return instance;
    }
  }

  // Holds only the parent reference; all three activities go through one injection routine.
  private static final class UIActivitySubcomponentImpl implements UIActivitySubcomponent {
    private final DaggerUIComponent uIComponent;

    private UIActivitySubcomponentImpl(DaggerUIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    /**
     * InformationActivity, UserDirectoryActivity and ProfileActivity all receive exactly the
     * BaseActivity member set and no members of their own.
     */
    @Override
    public void inject(InformationActivity informationActivity) {
      injectBaseActivity(informationActivity);
    }

    @Override
    public void inject(UserDirectoryActivity userDirectoryActivity) {
      injectBaseActivity(userDirectoryActivity);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      injectBaseActivity(profileActivity);
    }

    /** The three Activity members, then the ten BaseActivity members, as the chat graph sets them. */
    private <T extends BaseActivity> T injectBaseActivity(T instance) {
      Activity_MembersInjector.injectColors(instance, uIComponent.beekeeperColors());
      // Analytics, the view model factory, the config and the credentials are shared instances;
      // every other member is built new for this activity.
      Activity_MembersInjector.injectAnalytics(instance, uIComponent.analytics());
      Activity_MembersInjector.injectViewModelFactory(instance, uIComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, uIComponent.beekeeperConfig());
      BaseActivity_MembersInjector.injectPreferences(instance, uIComponent.userPreferences());
      BaseActivity_MembersInjector.injectFeatureFlags(instance, uIComponent.featureFlags());
      BaseActivity_MembersInjector.injectErrorHandler(instance, uIComponent.errorHandler());
      BaseActivity_MembersInjector.injectNetwork(instance, uIComponent.connectivityService());
      BaseActivity_MembersInjector.injectCredentials(instance, uIComponent.beekeeperCredentials());
      // A new RealmFactory for each activity.
      BaseActivity_MembersInjector.injectRealmFactory(instance, uIComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, uIComponent.authenticationErrorManager());
      BaseActivity_MembersInjector.injectAppLockController(instance, uIComponent.appLockController());
      BaseActivity_MembersInjector.injectLogoutManager(instance, uIComponent.logoutManager());
      return instance;
    }
  }

  // Created on each getUIServiceSubcomponent call with the parent reference, which its inject
  // method never reads.
  private static final class UIServiceSubcomponentImpl implements UIServiceSubcomponent {
    private final DaggerUIComponent uIComponent;

    private final UIServiceSubcomponentImpl uIServiceSubcomponentImpl = this;

    private UIServiceSubcomponentImpl(DaggerUIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    /**
     * FileUploadService declares no injected members; the call only marks it as injected by this
     * graph.
     */
    @Override
    public void inject(FileUploadService service) {
    }
  }
}

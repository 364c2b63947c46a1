package ch.beekeeper.sdk.ui.dagger.components;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.analytics.domains.StreamsAnalytics;
import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.LanguageUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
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
import ch.beekeeper.sdk.ui.utils.AppStateHelper;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;
import ch.beekeeper.sdk.core.domains.config.ConfigServiceProvider;
import ch.beekeeper.sdk.core.domains.profiles.ProfileDAO;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.preferences.AppPreferences;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.ui.activities.Activity_MembersInjector;
import ch.beekeeper.sdk.ui.activities.BaseActivity;
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector;
import ch.beekeeper.sdk.ui.domains.information.InformationActivity;
import ch.beekeeper.sdk.ui.domains.information.viewmodels.InformationViewModel;
import ch.beekeeper.sdk.ui.domains.profiles.ProfileActivity;
import ch.beekeeper.sdk.ui.domains.profiles.UserDirectoryActivity;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ClearFilteredProfilesUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ObserveProfilesUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowInviteButtonUseCase;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfileListItemsMapper;
import ch.beekeeper.sdk.ui.domains.profiles.utils.ProfilePaginatorFactory;
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.ProfileViewModel;
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.UserDirectoryViewModel;
import ch.beekeeper.sdk.ui.utils.AppLockController;
import ch.beekeeper.sdk.ui.utils.AuthenticationErrorManager;
import ch.beekeeper.sdk.ui.utils.LogoutManager;
import ch.beekeeper.sdk.ui.viewmodels.ViewModelProviderFactory;

import android.app.Application;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The UI graph, written in the form Dagger generates. Classes with an @Inject constructor are
 * built per request, except the ones kept for the component's lifetime (DoubleCheck): the config,
 * the backend client, the error handler and the view-model factory.
 */
public final class DaggerUIComponent implements UIComponent {
  private final Context context;

  private Provider<BeekeeperConfig> beekeeperConfigProvider;

  private Provider<BeekeeperClient> beekeeperClientProvider;

  private Provider<APIManager> apiManagerProvider;

  private Provider<RealmFactory> realmFactoryProvider;

  private Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  private Provider<ConnectivityService> connectivityServiceProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<FeatureFlags> featureFlagsProvider;

  private Provider<StreamsAnalytics> streamsAnalyticsProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  private Provider<AppStateHelper> appStateHelperProvider;

  private Provider<ProfileServiceProvider> profileServiceProvider;

  private Provider<BeekeeperColors> beekeeperColorsProvider;

  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private Provider<SharingAnalytics> sharingAnalyticsProvider;

  private Provider<FileUtils> fileUtilsProvider;

  private Provider<ViewModelProvider.Factory> screenViewModelFactoryProvider;

  private DaggerUIComponent(Context contextParam) {
    this.context = contextParam;
    initialize();
  }

  public static UIComponent.Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.beekeeperConfigProvider = DoubleCheck.provider(BeekeeperConfig::new);
    this.beekeeperClientProvider = DoubleCheck.provider(() -> new BeekeeperClient(context, beekeeperConfigProvider.get()));
    this.apiManagerProvider = APIManager::new;
    this.realmFactoryProvider = () -> new RealmFactory(context);
    this.realmTransactionHandlerProvider = () -> new RealmTransactionHandler(context);
    this.connectivityServiceProvider = () -> new ConnectivityService(context);
    this.userPreferencesProvider = () -> new UserPreferences(context);
    this.featureFlagsProvider = () -> new FeatureFlags(userPreferencesProvider.get());
    this.streamsAnalyticsProvider = StreamsAnalytics::new;
    this.languageUtilsProvider = () -> new LanguageUtils(context);
    this.appStateHelperProvider = () -> new AppStateHelper(userPreferencesProvider.get());
    this.profileServiceProvider = () -> new ProfileServiceProvider(apiManagerProvider.get(), beekeeperClientProvider.get());
    this.beekeeperColorsProvider = () -> new BeekeeperColors(context);
    this.errorHandlerProvider = DoubleCheck.provider(() -> new ErrorHandler(context));
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelProvider.NewInstanceFactory::new);
    this.sharingAnalyticsProvider = SharingAnalytics::new;
    this.fileUtilsProvider = () -> new FileUtils(context);
  }

  @Override
  public UIActivitySubcomponent getUIActivitySubcomponent() {
    return new UIActivitySubcomponentImpl();
  }

  /**
   * The view models of the SDK's screens; any other class is made with its no-argument
   * constructor.
   */
  private ViewModelProvider.Factory screenViewModelFactory() {
    if (screenViewModelFactoryProvider == null) {
      Provider<ProfileRepository> profileRepository = () -> new ProfileRepository(profileServiceProvider.get(),
          new ProfileDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get()), new Clock());
      Application application = (Application) context;
      Map<Class<? extends ViewModel>, Provider<? extends ViewModel>> viewModels = new HashMap<>();
      viewModels.put(InformationViewModel.class, () -> new InformationViewModel(application,
          new BeekeeperCredentials(new AppPreferences(context), userPreferencesProvider.get()), userPreferencesProvider.get()));
      viewModels.put(ProfileViewModel.class, () -> new ProfileViewModel(application, profileRepository.get()));
      viewModels.put(UserDirectoryViewModel.class, () -> {
        ProfileRepository profiles = profileRepository.get();
        ConfigRepository config = new ConfigRepository(new ConfigDAOImpl(realmFactoryProvider.get(), realmTransactionHandlerProvider.get()),
            new ConfigServiceProvider(apiManagerProvider.get(), beekeeperClientProvider.get()), userPreferencesProvider.get());
        return new UserDirectoryViewModel(application, new ObserveProfilesUseCase(profiles), new ProfileListItemsMapper(),
            new ClearFilteredProfilesUseCase(profiles), new ProfilePaginatorFactory(profiles),
            new ShowInviteButtonUseCase(config, featureFlagsProvider.get()));
      });
      screenViewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelProviderFactory(viewModels));
    }
    return screenViewModelFactoryProvider.get();
  }

  /** Injects the SDK's screens: the Activity members, then the BaseActivity members. */
  private final class UIActivitySubcomponentImpl implements UIActivitySubcomponent {

    @Override
    public void inject(InformationActivity informationActivity) {
      injectScreen(informationActivity);
    }

    @Override
    public void inject(UserDirectoryActivity userDirectoryActivity) {
      injectScreen(userDirectoryActivity);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      injectScreen(profileActivity);
    }

    private void injectScreen(BaseActivity instance) {
      Activity_MembersInjector.injectColors(instance, beekeeperColorsProvider.get());
      Activity_MembersInjector.injectAnalytics(instance, new Analytics());
      Activity_MembersInjector.injectViewModelFactory(instance, screenViewModelFactory());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, userPreferencesProvider.get());
      BaseActivity_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
      BaseActivity_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
      BaseActivity_MembersInjector.injectNetwork(instance, connectivityServiceProvider.get());
      BaseActivity_MembersInjector.injectCredentials(instance,
          new BeekeeperCredentials(new AppPreferences(context), userPreferencesProvider.get()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, realmFactoryProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, new AuthenticationErrorManager());
      BaseActivity_MembersInjector.injectAppLockController(instance, new AppLockController());
      BaseActivity_MembersInjector.injectLogoutManager(instance, new LogoutManager());
    }
  }

  @Override
  public void inject(BaseController baseController) {
    BaseController_MembersInjector.create(realmFactoryProvider, beekeeperClientProvider, apiManagerProvider,
        connectivityServiceProvider, realmTransactionHandlerProvider).injectMembers(baseController);
  }

  @Override
  public void inject(PostController postController) {
    PostController_MembersInjector.create(realmFactoryProvider, beekeeperClientProvider, apiManagerProvider,
        connectivityServiceProvider, realmTransactionHandlerProvider, streamsAnalyticsProvider,
        featureFlagsProvider).injectMembers(postController);
  }

  @Override
  public void inject(TranslationController translationController) {
    TranslationController_MembersInjector.create(realmFactoryProvider, beekeeperClientProvider, apiManagerProvider,
        connectivityServiceProvider, realmTransactionHandlerProvider, languageUtilsProvider)
        .injectMembers(translationController);
  }

  @Override
  public void inject(UserController userController) {
    UserController_MembersInjector.create(realmFactoryProvider, beekeeperClientProvider, apiManagerProvider,
        connectivityServiceProvider, realmTransactionHandlerProvider, appStateHelperProvider,
        userPreferencesProvider, profileServiceProvider).injectMembers(userController);
  }

  private static final class Builder implements UIComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context contextParam) {
      this.context = Preconditions.checkNotNull(contextParam);
      return this;
    }

    @Override
    public UIComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerUIComponent(context);
    }
  }
}

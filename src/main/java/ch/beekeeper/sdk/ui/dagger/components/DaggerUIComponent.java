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

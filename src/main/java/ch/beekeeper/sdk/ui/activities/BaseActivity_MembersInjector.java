package ch.beekeeper.sdk.ui.activities;

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.utils.AppLockController;
import ch.beekeeper.sdk.ui.utils.AuthenticationErrorManager;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.utils.LogoutManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<BeekeeperCredentials> credentialsProvider;

  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<AuthenticationErrorManager> authenticationErrorManagerProvider;

  private final Provider<AppLockController> appLockControllerProvider;

  private final Provider<LogoutManager> logoutManagerProvider;

  public BaseActivity_MembersInjector(Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<BeekeeperCredentials> credentialsProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<AuthenticationErrorManager> authenticationErrorManagerProvider,
      Provider<AppLockController> appLockControllerProvider,
      Provider<LogoutManager> logoutManagerProvider) {
    this.beekeeperConfigProvider = beekeeperConfigProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.networkProvider = networkProvider;
    this.credentialsProvider = credentialsProvider;
    this.realmFactoryProvider = realmFactoryProvider;
    this.authenticationErrorManagerProvider = authenticationErrorManagerProvider;
    this.appLockControllerProvider = appLockControllerProvider;
    this.logoutManagerProvider = logoutManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<BeekeeperCredentials> credentialsProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<AuthenticationErrorManager> authenticationErrorManagerProvider,
      Provider<AppLockController> appLockControllerProvider,
      Provider<LogoutManager> logoutManagerProvider) {
    return new BaseActivity_MembersInjector(beekeeperConfigProvider, preferencesProvider, featureFlagsProvider, errorHandlerProvider, networkProvider, credentialsProvider, realmFactoryProvider, authenticationErrorManagerProvider, appLockControllerProvider, logoutManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectCredentials(instance, credentialsProvider.get());
    injectRealmFactory(instance, realmFactoryProvider.get());
    injectAuthenticationErrorManager(instance, authenticationErrorManagerProvider.get());
    injectAppLockController(instance, appLockControllerProvider.get());
    injectLogoutManager(instance, logoutManagerProvider.get());
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.beekeeperConfig")
  public static void injectBeekeeperConfig(BaseActivity instance, BeekeeperConfig beekeeperConfig) {
    instance.beekeeperConfig = beekeeperConfig;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.preferences")
  public static void injectPreferences(BaseActivity instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.featureFlags")
  public static void injectFeatureFlags(BaseActivity instance, FeatureFlags featureFlags) {
    instance.featureFlags = featureFlags;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.errorHandler")
  public static void injectErrorHandler(BaseActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.network")
  public static void injectNetwork(BaseActivity instance, ConnectivityService network) {
    instance.network = network;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.credentials")
  public static void injectCredentials(BaseActivity instance, BeekeeperCredentials credentials) {
    instance.credentials = credentials;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.realmFactory")
  public static void injectRealmFactory(BaseActivity instance, RealmFactory realmFactory) {
    instance.realmFactory = realmFactory;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.authenticationErrorManager")
  public static void injectAuthenticationErrorManager(BaseActivity instance, AuthenticationErrorManager authenticationErrorManager) {
    instance.authenticationErrorManager = authenticationErrorManager;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.appLockController")
  public static void injectAppLockController(BaseActivity instance, AppLockController appLockController) {
    instance.appLockController = appLockController;
  }

  @InjectedFieldSignature("ch.beekeeper.sdk.ui.activities.BaseActivity.logoutManager")
  public static void injectLogoutManager(BaseActivity instance, LogoutManager logoutManager) {
    instance.logoutManager = logoutManager;
  }
}

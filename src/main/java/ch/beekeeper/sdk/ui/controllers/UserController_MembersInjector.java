/*
 * Dagger MembersInjector for UserController. injectMembers sets the five BaseController fields
 * through the statics of BaseController_MembersInjector, then appState, preferences and
 * profileService through statics of its own. Each injection asks every provider for one value,
 * eight in all.
 */
package ch.beekeeper.sdk.ui.controllers;

import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.ui.utils.AppStateHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets UserController's injected fields: BaseController's five, then its own three.
 */
public final class UserController_MembersInjector implements MembersInjector<UserController> {
  /**
   * Providers of the base fields, in the same order that BaseController_MembersInjector uses.
   */
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<BeekeeperClient> clientProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  /**
   * The field it fills is appState, although the type is AppStateHelper.
   */
  private final Provider<AppStateHelper> appStateProvider;

  private final Provider<UserPreferences> preferencesProvider;

  /**
   * A Provider of ProfileServiceProvider: get() returns the service object that becomes
   * profileService. The two "Provider" names are unrelated types.
   */
  private final Provider<ProfileServiceProvider> profileServiceProvider;

  /**
   * Only stores the eight providers; nothing is obtained from them until injectMembers runs.
   */
  public UserController_MembersInjector(Provider<RealmFactory> realmFactoryProvider,
      Provider<BeekeeperClient> clientProvider, Provider<APIManager> apiManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider,
      Provider<AppStateHelper> appStateProvider, Provider<UserPreferences> preferencesProvider,
      Provider<ProfileServiceProvider> profileServiceProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.clientProvider = clientProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
    this.appStateProvider = appStateProvider;
    this.preferencesProvider = preferencesProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  /**
   * Takes the same eight providers in the same order and forwards them to the constructor.
   */
  public static MembersInjector<UserController> create(
      Provider<RealmFactory> realmFactoryProvider, Provider<BeekeeperClient> clientProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider,
      Provider<AppStateHelper> appStateProvider, Provider<UserPreferences> preferencesProvider,
      Provider<ProfileServiceProvider> profileServiceProvider) {
    return new UserController_MembersInjector(realmFactoryProvider, clientProvider, apiManagerProvider, connectivityServiceProvider, realmTransactionHandlerProvider, appStateProvider, preferencesProvider, profileServiceProvider);
  }

  @Override
  public void injectMembers(UserController instance) {
    // Base fields come first, as in TranslationController_MembersInjector, then the three
    // UserController fields in declaration order.
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactoryProvider.get());
    BaseController_MembersInjector.injectClient(instance, clientProvider.get());
    BaseController_MembersInjector.injectApiManager(instance, apiManagerProvider.get());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityServiceProvider.get());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandlerProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
  }

  /**
   * Like the other setters, it writes the field directly, so appState, preferences and
   * profileService must stay non-private in UserController.
   */
  public static void injectAppState(UserController instance, AppStateHelper appState) {
    instance.appState = appState;
  }

  public static void injectPreferences(UserController instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectProfileService(UserController instance,
      ProfileServiceProvider profileService) {
    instance.profileService = profileService;
  }
}

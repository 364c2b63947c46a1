/*
 * Dagger MembersInjector for TranslationController, a BaseController subclass. injectMembers first
 * fills the base fields through the statics of BaseController_MembersInjector, so they are set
 * exactly as for any controller. It then sets languageUtils through its own static.
 */
package ch.beekeeper.sdk.ui.controllers;

import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.utils.LanguageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TranslationController's injected fields: BaseController's five, then its own.
 */
public final class TranslationController_MembersInjector implements MembersInjector<TranslationController> {
  /**
   * These five providers repeat those of BaseController_MembersInjector, since this class fills
   * the base fields itself rather than delegating to an instance of that one.
   */
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<BeekeeperClient> clientProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  /**
   * The only dependency TranslationController adds to the base five.
   */
  private final Provider<LanguageUtils> languageUtilsProvider;

  /**
   * Parameters keep the order used by create: base providers first, languageUtilsProvider last.
   */
  public TranslationController_MembersInjector(Provider<RealmFactory> realmFactoryProvider,
      Provider<BeekeeperClient> clientProvider, Provider<APIManager> apiManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider,
      Provider<LanguageUtils> languageUtilsProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.clientProvider = clientProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
    this.languageUtilsProvider = languageUtilsProvider;
  }

  /**
   * Forwards to the constructor and returns the result under the MembersInjector interface.
   */
  public static MembersInjector<TranslationController> create(
      Provider<RealmFactory> realmFactoryProvider, Provider<BeekeeperClient> clientProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider,
      Provider<LanguageUtils> languageUtilsProvider) {
    return new TranslationController_MembersInjector(realmFactoryProvider, clientProvider, apiManagerProvider, connectivityServiceProvider, realmTransactionHandlerProvider, languageUtilsProvider);
  }

  /**
   * Gets one value from each of the six providers per call, and sets languageUtils only after all
   * base fields.
   */
  @Override
  public void injectMembers(TranslationController instance) {
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactoryProvider.get());
    BaseController_MembersInjector.injectClient(instance, clientProvider.get());
    BaseController_MembersInjector.injectApiManager(instance, apiManagerProvider.get());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityServiceProvider.get());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandlerProvider.get());
    injectLanguageUtils(instance, languageUtilsProvider.get());
  }

  /**
   * Lets a caller set the field on an existing instance without a provider. The direct write needs
   * languageUtils to be a field that this package can reach.
   */
  public static void injectLanguageUtils(TranslationController instance, LanguageUtils languageUtils) {
    instance.languageUtils = languageUtils;
  }
}

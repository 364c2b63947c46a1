/*
 * Fills a PostController's injected fields from seven Dagger providers. The constructor or create
 * stores the providers, and each injectMembers call asks every provider for a value at that moment
 * and writes it into the given instance. Five values go through BaseController_MembersInjector's
 * static setters for the superclass fields, and then this class's own two setters fill the
 * PostController fields.
 */
package ch.beekeeper.sdk.ui.controllers;

import ch.beekeeper.sdk.core.analytics.domains.StreamsAnalytics;
import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostController_MembersInjector implements MembersInjector<PostController> {
  /**
   * The provider is held, not its value, so get() runs on each injectMembers call and returns
   * whatever the provider hands out then, a shared object or a new one.
   */
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<BeekeeperClient> clientProvider;

  private final Provider<APIManager> apiManagerProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  private final Provider<StreamsAnalytics> streamsAnalyticsProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  public PostController_MembersInjector(Provider<RealmFactory> realmFactoryProvider,
      Provider<BeekeeperClient> clientProvider, Provider<APIManager> apiManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider,
      Provider<StreamsAnalytics> streamsAnalyticsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.clientProvider = clientProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
    this.streamsAnalyticsProvider = streamsAnalyticsProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor; it adds no
   * checks, so a null provider only fails when injectMembers calls get() on it.
   */
  public static MembersInjector<PostController> create(
      Provider<RealmFactory> realmFactoryProvider, Provider<BeekeeperClient> clientProvider,
      Provider<APIManager> apiManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider,
      Provider<StreamsAnalytics> streamsAnalyticsProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    return new PostController_MembersInjector(realmFactoryProvider, clientProvider, apiManagerProvider, connectivityServiceProvider, realmTransactionHandlerProvider, streamsAnalyticsProvider, featureFlagsProvider);
  }

  @Override
  public void injectMembers(PostController instance) {
    // Superclass fields are written first, through the setters kept with BaseController, so this
    // class never touches BaseController's fields itself.
    BaseController_MembersInjector.injectRealmFactory(instance, realmFactoryProvider.get());
    BaseController_MembersInjector.injectClient(instance, clientProvider.get());
    BaseController_MembersInjector.injectApiManager(instance, apiManagerProvider.get());
    BaseController_MembersInjector.injectConnectivityService(instance, connectivityServiceProvider.get());
    BaseController_MembersInjector.injectRealmTransactionHandler(instance, realmTransactionHandlerProvider.get());
    // Only the two fields declared on PostController are written here, after all superclass fields
    // are set.
    injectStreamsAnalytics(instance, streamsAnalyticsProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  /**
   * Public and static so one field can be set without building a whole injector; the value is
   * stored as given, null included, and a null instance throws NullPointerException.
   */
  public static void injectStreamsAnalytics(PostController instance,
      StreamsAnalytics streamsAnalytics) {
    instance.streamsAnalytics = streamsAnalytics;
  }

  public static void injectFeatureFlags(PostController instance, FeatureFlags featureFlags) {
    instance.featureFlags = featureFlags;
  }
}

/*
 * Hands out a ConfigDAO on demand by taking a RealmFactory and a RealmTransactionHandler from
 * their providers and passing them to UIModule.provideConfigDAO. The graph wires this factory with
 * create, calls get each time it needs a DAO, and uses the static provideConfigDAO when it already
 * holds both dependencies.
 */
package ch.beekeeper.sdk.ui.dagger.modules;

import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UIModule_ProvideConfigDAOFactory implements Factory<ConfigDAO> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public UIModule_ProvideConfigDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  // Asks both providers afresh on each call and returns a new DAO, since nothing is cached here.
  @Override
  public ConfigDAO get() {
    return provideConfigDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  public static UIModule_ProvideConfigDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new UIModule_ProvideConfigDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
  // never enters the graph.
  public static ConfigDAO provideConfigDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    return Preconditions.checkNotNullFromProvides(UIModule.provideConfigDAO(realmFactory, realmTransactionHandler));
  }
}

/*
 * Supplies FileDAO instances for the graph. get pulls the current RealmFactory and
 * RealmTransactionHandler from its two providers and routes them through UIModule.provideFileDAO,
 * which builds a FileDAOImpl. create is how the graph obtains this factory, and the static
 * provideFileDAO serves callers that already have both arguments.
 */
package ch.beekeeper.sdk.ui.dagger.modules;

import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;
import ch.beekeeper.sdk.core.domains.files.FileDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UIModule_ProvideFileDAOFactory implements Factory<FileDAO> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public UIModule_ProvideFileDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  // No caching: each call yields a distinct FileDAO.
  @Override
  public FileDAO get() {
    return provideFileDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  public static UIModule_ProvideFileDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new UIModule_ProvideFileDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  // A null from the module stops here with a NullPointerException instead of reaching an injected
  // field.
  public static FileDAO provideFileDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    return Preconditions.checkNotNullFromProvides(UIModule.provideFileDAO(realmFactory, realmTransactionHandler));
  }
}

/*
 * Supplies the RedDotDAO binding: get() resolves a RealmFactory and a RealmTransactionHandler from
 * the stored providers and hands both to ChatModule.provideRedDotDAO. Nothing is cached here, so
 * every get() call invokes the module method again.
 */
package ch.beekeeper.features.chat.dagger.modules;

import ch.beekeeper.features.chat.data.daos.RedDotDAO;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmTransactionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatModule_ProvideRedDotDAOFactory implements Factory<RedDotDAO> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public ChatModule_ProvideRedDotDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  @Override
  public RedDotDAO get() {
    return provideRedDotDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  // create only calls the constructor; no provider is resolved until get().
  public static ChatModule_ProvideRedDotDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new ChatModule_ProvideRedDotDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  // Usable without providers by a caller that already holds both dependencies.
  public static RedDotDAO provideRedDotDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    // A null from ChatModule.provideRedDotDAO makes checkNotNullFromProvides throw instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(ChatModule.provideRedDotDAO(realmFactory, realmTransactionHandler));
  }
}

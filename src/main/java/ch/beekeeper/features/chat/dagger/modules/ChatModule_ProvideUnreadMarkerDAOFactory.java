/*
 * Supplies UnreadMarkerDAO by forwarding to ChatModule.provideUnreadMarkerDAO with the
 * RealmFactory and RealmTransactionHandler it draws from its providers. The providers are stored
 * on construction and read only inside get(), one read each per call. The class holds no DAO, so
 * repeated get() calls each return whatever the module method produces at that moment.
 */
package ch.beekeeper.features.chat.dagger.modules;

import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAO;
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
public final class ChatModule_ProvideUnreadMarkerDAOFactory implements Factory<UnreadMarkerDAO> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public ChatModule_ProvideUnreadMarkerDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  @Override
  public UnreadMarkerDAO get() {
    // Both dependencies are fetched on every call, not once per factory.
    return provideUnreadMarkerDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  public static ChatModule_ProvideUnreadMarkerDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new ChatModule_ProvideUnreadMarkerDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  public static UnreadMarkerDAO provideUnreadMarkerDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    // checkNotNullFromProvides turns a null from the module method into an exception.
    return Preconditions.checkNotNullFromProvides(ChatModule.provideUnreadMarkerDAO(realmFactory, realmTransactionHandler));
  }
}

/*
 * Supplies MessageTranslationDAO to injection sites through ChatModule.provideTranslationDAO,
 * whose name omits the Message prefix of the type it returns. Each get() resolves both providers
 * afresh and calls the module method once. The lifetime of the DAO is therefore decided outside
 * this class.
 */
package ch.beekeeper.features.chat.dagger.modules;

import ch.beekeeper.features.chat.data.daos.MessageTranslationDAO;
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
public final class ChatModule_ProvideTranslationDAOFactory implements Factory<MessageTranslationDAO> {
  // Kept unresolved until get(), so building this factory creates no RealmFactory.
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public ChatModule_ProvideTranslationDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  @Override
  public MessageTranslationDAO get() {
    return provideTranslationDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  public static ChatModule_ProvideTranslationDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new ChatModule_ProvideTranslationDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  public static MessageTranslationDAO provideTranslationDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    // Throws instead of returning when the module method yields null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(ChatModule.provideTranslationDAO(realmFactory, realmTransactionHandler));
  }
}

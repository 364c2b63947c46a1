/*
 * Supplies ChatDAO by calling ChatModule.provideChatDAO with a RealmFactory and a
 * RealmTransactionHandler read from their providers. get reads both providers and calls the module
 * on every request, so reuse depends on any scoping wrapped around this factory.
 */
package ch.beekeeper.features.chat.dagger.modules;

import ch.beekeeper.features.chat.data.ChatDAO;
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
public final class ChatModule_ProvideChatDAOFactory implements Factory<ChatDAO> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public ChatModule_ProvideChatDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  @Override
  public ChatDAO get() {
    return provideChatDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  public static ChatModule_ProvideChatDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new ChatModule_ProvideChatDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  // Static, so a component already holding both values can call the module without providers.
  public static ChatDAO provideChatDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(ChatModule.provideChatDAO(realmFactory, realmTransactionHandler));
  }
}

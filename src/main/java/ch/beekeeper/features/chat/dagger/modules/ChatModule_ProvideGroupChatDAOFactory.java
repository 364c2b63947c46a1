/*
 * Supplies GroupChatDAO instances to the Dagger graph by forwarding to
 * ChatModule.provideGroupChatDAO. The constructor only stores the two providers, and they are
 * resolved on every get() call. The factory keeps no instance of its own, so each get() runs the
 * module method again.
 */
package ch.beekeeper.features.chat.dagger.modules;

import ch.beekeeper.features.chat.data.daos.GroupChatDAO;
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
public final class ChatModule_ProvideGroupChatDAOFactory implements Factory<GroupChatDAO> {
  // Resolved in get(), not at construction, so the RealmFactory is looked up only when a DAO is
  // asked for.
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<RealmTransactionHandler> realmTransactionHandlerProvider;

  public ChatModule_ProvideGroupChatDAOFactory(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.realmTransactionHandlerProvider = realmTransactionHandlerProvider;
  }

  @Override
  public GroupChatDAO get() {
    return provideGroupChatDAO(realmFactoryProvider.get(), realmTransactionHandlerProvider.get());
  }

  public static ChatModule_ProvideGroupChatDAOFactory create(Provider<RealmFactory> realmFactoryProvider,
      Provider<RealmTransactionHandler> realmTransactionHandlerProvider) {
    return new ChatModule_ProvideGroupChatDAOFactory(realmFactoryProvider, realmTransactionHandlerProvider);
  }

  public static GroupChatDAO provideGroupChatDAO(RealmFactory realmFactory,
      RealmTransactionHandler realmTransactionHandler) {
    // checkNotNullFromProvides throws when the module method returns null, so no null DAO reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(ChatModule.provideGroupChatDAO(realmFactory, realmTransactionHandler));
  }
}

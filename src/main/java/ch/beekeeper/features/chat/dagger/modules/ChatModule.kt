/*
 * Supplies Dagger bindings for the chat feature. Each DAO interface is bound to its
 * implementation, built from the same RealmFactory and RealmTransactionHandler that the graph
 * provides. The ViewModel factory is built from a multibound map of ViewModel providers. The DAO
 * provider methods carry no scope annotation, so Dagger calls them on every injection and each
 * consumer gets its own DAO instance. Only the ViewModel factory is kept once per ChatScope.
 */
package ch.beekeeper.features.chat.dagger.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory
import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.data.ChatDAO
import ch.beekeeper.features.chat.data.ChatDAOImpl
import ch.beekeeper.features.chat.data.daos.GroupChatDAO
import ch.beekeeper.features.chat.data.daos.GroupChatDAOImpl
import ch.beekeeper.features.chat.data.daos.MessageTranslationDAO
import ch.beekeeper.features.chat.data.daos.MessageTranslationDAOImpl
import ch.beekeeper.features.chat.data.daos.RedDotDAO
import ch.beekeeper.features.chat.data.daos.RedDotDAOImpl
import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAO
import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAOImpl
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
internal object ChatModule {

    @Provides
    @JvmStatic
    fun provideChatDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): ChatDAO =
        ChatDAOImpl(realmFactory, realmTransactionHandler)

    @Provides
    @JvmStatic
    fun provideGroupChatDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): GroupChatDAO =
        GroupChatDAOImpl(realmFactory, realmTransactionHandler)

    @Provides
    @JvmStatic
    fun provideRedDotDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): RedDotDAO =
        RedDotDAOImpl(realmFactory, realmTransactionHandler)

    @Provides
    @JvmStatic
    fun provideTranslationDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): MessageTranslationDAO =
        MessageTranslationDAOImpl(realmFactory, realmTransactionHandler)

    @Provides
    @JvmStatic
    fun provideUnreadMarkerDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): UnreadMarkerDAO =
        UnreadMarkerDAOImpl(realmFactory, realmTransactionHandler)

    @ChatScope
    @Provides
    @JvmStatic
    fun provideViewModelProviderFactory(creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory {
        return ChatViewModelProviderFactory(creators)
    }
}

/*
 * Supplies the UI graph's bindings that need code: the Context from the bound Application, the
 * Realm-backed config and file DAOs, and the view model factory. The methods are static, so the
 * graph needs no module instance.
 */
package ch.beekeeper.sdk.ui.dagger.modules

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAO
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileDAO
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.ui.dagger.UIViewModelProviderFactory
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton

@Module
internal object UIModule {

    @Provides
    @JvmStatic
    fun provideContext(application: Application): Context = application

    /**
     * Unscoped: every request builds a new ConfigDAOImpl, and the FileDAO method below does the
     * same with FileDAOImpl.
     */
    @Provides
    @JvmStatic
    fun provideConfigDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): ConfigDAO =
        ConfigDAOImpl(realmFactory, realmTransactionHandler)

    @Provides
    @JvmStatic
    fun provideFileDAO(realmFactory: RealmFactory, realmTransactionHandler: RealmTransactionHandler): FileDAO =
        FileDAOImpl(realmFactory, realmTransactionHandler)

    @Singleton
    @Provides
    @JvmStatic
    fun provideViewModelProviderFactory(creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory =
        UIViewModelProviderFactory(creators)
}

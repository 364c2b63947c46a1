/*
 * Builds one Dagger graph from UIModule and UIViewModelModule around the Application passed to its
 * builder. Other code reaches it in three ways: provision methods hand out single bindings, inject
 * methods fill the members of objects the graph did not create, and getters return child graphs
 * that inject activities, fragments and a service with the same bindings. UIComponentProvider
 * keeps the latest graph together with its Application and builds it on first use. Callers go
 * through the provider, because a graph built beside it would carry a second set of singletons.
 */
package ch.beekeeper.sdk.ui.dagger.components

import android.app.Application
import android.content.Context
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.domains.config.ConfigDAO
import ch.beekeeper.sdk.core.domains.config.ConfigRepository
import ch.beekeeper.sdk.core.domains.files.FileDAO
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.CacheFileManager
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.core.utils.workers.WorkUtil
import ch.beekeeper.sdk.ui.activities.UserSelectorActivity
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.controllers.BaseController
import ch.beekeeper.sdk.ui.controllers.PostController
import ch.beekeeper.sdk.ui.controllers.TranslationController
import ch.beekeeper.sdk.ui.controllers.UserController
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIActivitySubcomponent
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIFragmentSubcomponent
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIServiceSubcomponent
import ch.beekeeper.sdk.ui.dagger.modules.UIModule
import ch.beekeeper.sdk.ui.dagger.modules.UIViewModelModule
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase
import ch.beekeeper.sdk.ui.navigation.HomeTabProvider
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler
import ch.beekeeper.sdk.ui.routing.BeekeeperRouter
import ch.beekeeper.sdk.ui.sharing.SharingTargetProvider
import ch.beekeeper.sdk.ui.utils.AppLockController
import ch.beekeeper.sdk.ui.utils.AuthenticationErrorManager
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.LogoutManager
import ch.beekeeper.sdk.ui.utils.PermissionChecker
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The SDK UI's object graph. Its provision methods are what the feature graphs (chat, app) take
 * from it; its subcomponents inject the SDK's own screens and services. One per application
 * ([UIComponentProvider]).
 */
@Singleton
@Component(modules = [UIModule::class, UIViewModelModule::class])
interface UIComponent {

    /**
     * The Application itself, bound through UIModule.provideContext, never an activity, so holding
     * it keeps no screen alive.
     */
    fun context(): Context

    /**
     * UIModule provides the DAOs without a scope, so each call here returns a newly built DAO
     * rather than a shared one.
     */
    fun configDAO(): ConfigDAO

    fun fileDAO(): FileDAO

    fun schedulerProvider(): SchedulerProvider

    fun configRepository(): ConfigRepository

    fun clock(): Clock

    fun workUtil(): WorkUtil

    fun profileRepository(): ProfileRepository

    fun connectivityService(): ConnectivityService

    fun userPreferences(): UserPreferences

    fun featureFlags(): FeatureFlags

    fun errorHandler(): ErrorHandler

    fun analytics(): Analytics

    fun beekeeperConfig(): BeekeeperConfig

    fun beekeeperCredentials(): BeekeeperCredentials

    fun beekeeperColors(): BeekeeperColors

    fun authenticationErrorManager(): AuthenticationErrorManager

    fun appLockController(): AppLockController

    fun logoutManager(): LogoutManager

    fun fileRepository(): FileRepository

    fun cacheFileManager(): CacheFileManager

    fun fileDownloadUtils(): FileDownloadUtils

    fun languageUtils(): LanguageUtils

    fun apiManager(): APIManager

    fun fileUtils(): FileUtils

    fun beekeeperClient(): BeekeeperClient

    fun observeFileDownloadsUseCase(): ObserveFileDownloadsUseCase

    fun permissionChecker(): PermissionChecker

    fun sharingAnalytics(): SharingAnalytics

    fun fileUploadUseCase(): FileUploadUseCase

    fun pushNotificationHandler(): PushNotificationHandler

    fun beekeeperRouter(): BeekeeperRouter

    fun sharingTargetProvider(): SharingTargetProvider

    fun homeTabProvider(): HomeTabProvider

    fun audioRecorderFactory(): AudioRecorderFactory

    fun resourceUtils(): ResourceUtils

    fun deviceUtils(): DeviceUtils

    fun audioPlayer(): AudioPlayer

    /**
     * Fills the injectable members of a controller created outside the graph; they stay unset
     * until this runs.
     */
    fun inject(baseController: BaseController)

    fun inject(postController: PostController)

    fun inject(translationController: TranslationController)

    fun inject(userController: UserController)

    fun inject(userSelectorActivity: UserSelectorActivity)

    /**
     * The child graphs use every binding of this one, singletons included, so what they inject
     * shares state with what this graph hands out.
     */
    fun getUIFragmentSubcomponent(): UIFragmentSubcomponent

    fun getUIServiceSubcomponent(): UIServiceSubcomponent

    fun getUIActivitySubcomponent(): UIActivitySubcomponent

    /**
     * application must be called before build; otherwise build throws IllegalStateException for
     * the missing bound instance.
     */
    @Component.Builder
    interface Builder {

        fun build(): UIComponent

        // The Application (and as the Context) becomes injectable anywhere in this graph.
        @BindsInstance
        fun application(application: Application): Builder
    }
}

object UIComponentProvider {

    /**
     * Pairs the cached graph with the Application it was built for, so a call with another
     * Application can be told apart; null until the first get.
     */
    private var component: Pair<Context, UIComponent>? = null

    /**
     * Synchronized so that two threads asking at once cannot both find nothing cached and each
     * build a graph, which would split the singletons between them.
     */
    @Synchronized
    fun get(context: Context): UIComponent {
        // Any Context of the app resolves to the one Application, so an activity and a service
        // land on the same object; throws ClassCastException if applicationContext is not an
        // Application.
        val application = context.applicationContext as Application
        // Reuses the cached graph only when its Application is the very same object (===).
        // Otherwise it builds a new graph and replaces the cache, and the previous graph is no
        // longer handed out.
        return component?.takeIf { it.first === application }?.second
            ?: DaggerUIComponent.builder().application(application).build().also { component = application to it }
    }
}

/*
 * Starts the application process by building the dependency graph, injecting this class's own
 * fields and then running a fixed list of setup steps in onCreate. Injection must come first,
 * because every setup step reads a lateinit field that only the graph fills. The crash handler is
 * installed before the other steps, so a crash in any later step passes through it. Background
 * work is tied to the process lifecycle: on resume the file download worker and message sending
 * service start and XMPP is marked as wanted, and on pause it is marked as not wanted.
 */
package ch.beekeeper.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import ch.beekeeper.app.dagger.AppComponent
import ch.beekeeper.app.dagger.DaggerAppComponent
import ch.beekeeper.features.chat.dagger.components.ChatComponentProvider
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.sdk.core.BuildConfig
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.analytics.PendoWrapper
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker
import ch.beekeeper.sdk.core.logging.Logging
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.AppUtil
import ch.beekeeper.sdk.core.utils.DebugUtils
import ch.beekeeper.sdk.core.utils.InstallUtil
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.lifecycle.AppLifecycleObserver
import ch.beekeeper.sdk.ui.dagger.components.UIComponentProvider
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationChannels
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.sdk.ui.utils.LanguageUtils
import ch.beekeeper.sdk.ui.utils.zendesk.ZendeskUtils
import io.reactivex.plugins.RxJavaPlugins
import java.util.TimeZone
import javax.inject.Inject
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.okhttp.OkHttpStack

class BeekeeperApplication : Application() {

    /**
     * The graph fills these in injectApplication, and reading any of them before that throws an
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var uncaughtExceptionHandler: UncaughtExceptionHandler
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var preferences: UserPreferences
    @Inject lateinit var credentials: BeekeeperCredentials
    @Inject lateinit var appLifecycleObserver: AppLifecycleObserver
    @Inject lateinit var xmppConnectionMonitor: XMPPConnectionMonitor
    @Inject lateinit var config: BeekeeperConfig
    @Inject lateinit var fileDownloadWorkerStarter: FileDownloadWorker.Starter
    @Inject lateinit var pendoWrapper: PendoWrapper

    /**
     * Because an Application is itself a Context, this alias is valid as soon as the object
     * exists.
     */
    private val context: Context = this

    /**
     * The graph is built on its first access, which happens in onCreate. It joins this application
     * with the UI and chat components taken from their providers.
     */
    private val appComponent: AppComponent by lazy {
        DaggerAppComponent
            .builder()
            .application(this)
            .uiComponent(UIComponentProvider.get(this))
            .chatComponent(ChatComponentProvider.get(this))
            .build()
    }

    /**
     * Injection runs even before super.onCreate, so every field is set before any platform or
     * setup code can use it.
     */
    override fun onCreate() {
        injectApplication()
        super.onCreate()
        setupUncaughtExceptionHandler()
        setupAppLifecycleObserver()
        setupConfig()
        setupCredentials()
        setupAnalytics()
        setupLogging()
        setupZendesk()
        setupUploadService()
        setupPendo()
        setupPushNotifications()
        setupRxErrorHandling()
        DebugUtils.initialize(this)
    }

    private fun injectApplication() {
        appComponent.inject(this)
    }

    private fun setupUncaughtExceptionHandler() {
        uncaughtExceptionHandler.initialize()
    }

    private fun setupAppLifecycleObserver() {
        // ProcessLifecycleOwner reports when the whole process moves between foreground and
        // background, not each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        // Each task is registered as its own resume callback instead of as one combined block.
        appLifecycleObserver.runOnAppResume {
            fileDownloadWorkerStarter.start()
        }

        appLifecycleObserver.runOnAppResume {
            MessageSendingService.start(context)
        }

        appLifecycleObserver.runOnAppResume {
            // Together with the pause callback below, this flag means XMPP is wanted only while
            // the app is in the foreground.
            xmppConnectionMonitor.shouldBeConnected = true
        }

        appLifecycleObserver.runOnAppPause {
            xmppConnectionMonitor.shouldBeConnected = false
        }
    }

    private fun setupAnalytics() {
        analytics.setAppInfo(
            context.packageName,
            BuildConfig.SHORT_APP_VERSION,
            InstallUtil.isAppInstalledFromStore(applicationContext),
            config.isSelfServiceApp,
        )

        analytics.setDeviceInfo(
            LanguageUtils.getAppLanguage(applicationContext),
            TimeZone.getDefault()
        )
    }

    private fun setupLogging() {
        Logging.init(context)
        Logging.tenantDomain = credentials.domainName
        Logging.appLanguage = LanguageUtils.getAppLanguage(applicationContext)
        Logging.installedFromStore = InstallUtil.isAppInstalledFromStore(applicationContext)

        // An empty stored user id leaves Logging.userId as it was, so no blank id is recorded.
        if (preferences.userId.isNotEmpty()) {
            Logging.userId = preferences.userId
        }
    }

    private fun setupZendesk() {
        ZendeskUtils.initZendesk(context)
    }

    private fun setupConfig() {
        // When no tenant domain is found, orEmpty turns the null into an empty string, so the
        // config field is never null.
        config.tenantDomain = AppUtil.getTenantDomain(context).orEmpty()
        config.isDebug = AppUtil.isDebugApp(context)
    }

    private fun setupCredentials() {
        // Credentials are reset on every process start, before analytics and logging read the
        // domain name.
        credentials.reset()
    }

    private fun setupUploadService() {
        // The upload library uses the package name as its namespace, and its requests go through
        // an OkHttp stack.
        UploadService.NAMESPACE = context.packageName
        UploadService.HTTP_STACK = OkHttpStack()
    }

    private fun setupPendo() {
        pendoWrapper.setup(this)
    }

    private fun setupPushNotifications() {
        PushNotificationChannels.setup(context)
    }

    private fun setupRxErrorHandling() {
        // Errors that RxJava cannot deliver are logged here instead of being passed to the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler { error -> logException(error) }
    }
}

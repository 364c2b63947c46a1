/*
 * Prepares everything an app start needs, in a fixed order. Property initializers start the XMPP
 * server and then the backend. init registers the XMPP user, writes the preferences, refreshes the
 * credentials and the current user, starts WorkManager and the process lifecycle, runs the
 * caller's hook and wires up the session service for binding. close undoes the process-wide parts
 * so that the next test's application starts clean, and awaitUntil is a polling helper for tests
 * that run under this setup.
 */
package ch.beekeeper.opus

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import ch.beekeeper.features.chat.xmpp.XMPPSessionService
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.services.ServiceBinder
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer
import stubs.backend.BackendState.GroupChatListener
import xmppserver.XmppServer
import java.io.Closeable
import java.time.Duration

/**
 * What the device and the sign-in do before the app's launcher opens: the stand-in backend and
 * XMPP server on loopback, the signed-in user and the tenant config in the settings (the stand-ins
 * have no TLS), the process-start initializers the merged manifest would run, [beforeStart] (what
 * the servers hold before the app runs), and the session service delivered to whoever binds it.
 * With [validatedNetwork] the device's network is validated, as WorkManager's network constraint
 * asks (the app's sync worker); its trackers are process-wide, so they are made afresh for this
 * application and after it.
 */
class AppStarter(
    private val app: Application,
    private val validatedNetwork: Boolean = false,
    beforeStart: AppStarter.() -> Unit = {},
) : Closeable {
    // This is started first because the backend's settings need its port.
    val xmpp = XmppServer("localhost").apply { start() }
    val backend = BackendServer(TOKEN).apply {
        // Each setting takes the system property of that key, or else its default, except the XMPP
        // port, which must be the port this XMPP server listens on.
        state.seedFromSettings { key, default ->
            if (key == "xmpp.port") xmpp.port.toString() else System.getProperty(key, default)
        }
        start()
        // Group changes made through the backend reach the chat server, as the real backend sees to.
        state.groupChatListener = GroupChatListener(xmpp::createGroup, xmpp::addGroupMember, xmpp::removeGroupMember, xmpp::updateGroup)
    }

    init {
        if (validatedNetwork) {
            // Clearing the singleton makes WorkManager build its trackers anew, so they read the
            // validated capabilities set just below and not the ones cached for an earlier
            // application.
            trackers.set(null, null)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        }
        // The XMPP server gets the username and secret that the backend hands out as the XMPP
        // config, so the app's session can log in with what it fetches.
        xmpp.addUser(backend.state.xmppConfig.username, backend.state.xmppConfig.secret)
        AppPreferences(app).apply {
            tenantDomain = backend.tenantDomain
            https = false
        }
        UserPreferences(app).apply {
            userId = backend.state.currentUserId
            accessToken = TOKEN
            setTenantConfigJson("""{"xmpp_ssl":false}""")
        }
        // The application read the credentials at its start; sign-in has it read the new ones.
        provideUIComponent(app).beekeeperCredentials().reset()
        // Sign-in stores the signed-in user's record, which sending reads as the sender.
        provideUIComponent(app).configRepository().getCurrentUser().blockingGet()
        // Tests do not run the manifest's initializers, so WorkManager and ProcessLifecycleOwner
        // are started here by hand, before beforeStart, and the hook already sees them running.
        WorkManager.initialize(app, Configuration.Builder().build())
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        beforeStart()
        // Robolectric does not start a service when something binds to it, so the service is
        // created here and handed to every bindService call for its component name.
        val service = Robolectric.buildService(XMPPSessionService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, XMPPSessionService::class.java), ServiceBinder(service),
        )
    }

    override fun close() {
        backend.close()
        xmpp.close()
        // WorkManager keeps its instance in statics, which outlive this test's application.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        if (validatedNetwork) trackers.set(null, null)
    }

    companion object {
        const val TOKEN = "start-token"
        /**
         * A reflective handle on the Trackers singleton field, which is shared process-wide, used
         * to clear it before and after a validated-network run.
         */
        private val trackers = Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }
    }
}

/**
 * Runs the main looper in 50 ms turns, [step] after each, until [check] holds or [timeoutMs] has
 * passed; gives [check]'s last answer.
 */
fun awaitUntil(step: () -> Unit = {}, timeoutMs: Long = 20_000, check: () -> Boolean): Boolean {
    // The deadline is measured in wall-clock time. Each turn advances the main looper's clock by
    // 50 ms and then runs step, and the loop ends when check holds or the time is up. check is
    // asked once more at the end, so a condition met right at the deadline still counts.
    val end = System.currentTimeMillis() + timeoutMs
    while (!check() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { step() }
    return check()
}

/*
 * Tracks whether the XMPP session is wanted and whether it is connected. Setting shouldBeConnected
 * moves the lifecycle between CREATED and STARTED, and bindSessionService attaches a
 * ServiceConnectionManager for XMPPSessionService to that lifecycle. updateSessionState feeds
 * connect and loss events into a BehaviorSubject, which isConnected reads and waitForConnection
 * waits on.
 */
package ch.beekeeper.features.chat.xmpp

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.extensions.logInfo
import ch.beekeeper.sdk.core.utils.services.ServiceConnectionManager
import ch.beekeeper.sdk.core.utils.services.XMPPServiceHelper
import ch.beekeeper.sdk.ui.viewmodels.usecases.ConnectionMonitor
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Knows whether the XMPP session is wanted (shouldBeConnected, set while the app is in the
 * foreground) and whether it is connected. Its lifecycle is started exactly while the session is
 * wanted, so a service binding that follows it keeps the session only while the app is in the
 * foreground.
 */
@ChatScope
class XMPPConnectionMonitor @Inject constructor(private val clock: Clock) : ConnectionMonitor, LifecycleOwner {

    /**
     * createUnsafe skips LifecycleRegistry's main-thread check, so shouldBeConnected can be set
     * from any thread. The registry starts in CREATED, the state for a session that is not wanted.
     */
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this).apply {
        currentState = Lifecycle.State.CREATED
    }

    /**
     * Starts false and always holds the latest state, so a subscriber in waitForConnection sees
     * the current value at once.
     */
    private val sessionState = BehaviorSubject.createDefault(false)

    /**
     * Clock time of the last real change between connected and disconnected; it is used only to
     * log how long the previous state lasted.
     */
    private var sessionStateChanged = clock.time()

    var shouldBeConnected: Boolean = false
        set(value) {
            field = value
            lifecycleRegistry.currentState = if (value) Lifecycle.State.STARTED else Lifecycle.State.CREATED
        }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun updateSessionState(connected: Boolean, error: Throwable?) {
        val now = clock.time()
        // Only a change is logged and restarts the timer; a repeated value, such as two losses in
        // a row, keeps the earlier time. Example: connected at clock time 1000 and lost at 4000
        // logs "after 3000 ms".
        if (connected != sessionState.value) {
            logInfo("XMPP session ${if (connected) "connected" else "disconnected"} after ${now - sessionStateChanged} ms (${error?.message ?: "no error"})")
            sessionStateChanged = now
        }
        // Emitted even when the value is unchanged, so subscribers also receive repeated equal
        // values.
        sessionState.onNext(connected)
    }

    /**
     * Compares with true because the subject's value is nullable as Kotlin sees it.
     */
    override fun isConnected(): Boolean = sessionState.value == true

    /**
     * Completes once the session is connected (at once if it is); fails with TimeoutException
     * when it is not connected within 10 seconds.
     */
    fun waitForConnection(scheduler: Scheduler): Completable =
        sessionState.filter { it }.firstOrError().ignoreElement()
            .timeout(WAIT_FOR_CONNECTION_SECONDS, TimeUnit.SECONDS, scheduler)

    /**
     * Binds the XMPPSessionService to this monitor's lifecycle, so the session runs while it is
     * wanted, and lets activities bind it to theirs through XMPPServiceHelper. Called once, where the
     * chat component is built for the application.
     */
    fun bindSessionService(context: Context) {
        // Stored in XMPPServiceHelper so every lifecycle bound through it gets the same binding to
        // XMPPSessionService. It must be set before the call below, which uses it with the
        // application context, so this binding follows only the monitor's lifecycle.
        XMPPServiceHelper.bindFunction = { bindingContext, lifecycle ->
            lifecycle.addObserver(ServiceConnectionManager(bindingContext, XMPPSessionService::class.java))
        }
        XMPPServiceHelper.bindFunction(context.applicationContext, lifecycle)
    }

    private companion object {
        const val WAIT_FOR_CONNECTION_SECONDS = 10L
    }
}

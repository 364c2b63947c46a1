package ch.beekeeper.sdk.core.utils.services

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ch.beekeeper.sdk.core.logging.Logging
import ch.beekeeper.sdk.core.utils.destroyer.DestroyableHandler
import ch.beekeeper.sdk.core.utils.extensions.postDelayed
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Use this class to bind to a service. Added a unbindDelay mechanism to support binding
 * immediately again to avoid binding and unbinding service continuously.
 * In case of multiple client accessing the service, it is the client responsibility to stop using
 * the service instance when it is unbound from the service.
 */
class ServiceConnectionManager<T>(
    context: Context,
    private val serviceClass: Class<T>,
    private val unbindDelay: Duration = 0.toDuration(DurationUnit.SECONDS),
    private val serviceBindListener: (T?) -> Unit = {},
) : LifecycleObserver where T : Service, T : Bindable<T> {

    // A weak reference avoids keeping the context alive. Once it is collected, binding and
    // unbinding do nothing.
    private val contextReference = WeakReference(context)
    private val context: Context?
        get() = contextReference.get()

    // Posting to the main looper runs every bind and unbind step one at a time, in order.
    private val handler = DestroyableHandler(Looper.getMainLooper())

    private val bindServiceRunnable = Runnable {
        this.context?.bindService(Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE)
        handler.removeAllCallbacks()
    }

    private val unbindServiceRunnable = Runnable {
        // The service is cleared before unbinding, and the listener is not called with null here.
        service = null
        unbindServiceSafely()
        handler.removeAllCallbacks()
    }

    var service: T? = null
        private set

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            // This unchecked cast requires the service's binder to be a ServiceBinder<T>, or it
            // throws ClassCastException.
            service = (binder as ServiceBinder<T>).getService()
            serviceBindListener(service)
        }

        override fun onServiceDisconnected(className: ComponentName) {
            service = null
            serviceBindListener(null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        bindService()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        unbindServiceDelayed()
    }

    fun bindService() {
        // This cancels a pending delayed unbind, so a stop followed by a start within unbindDelay
        // never unbinds.
        handler.removeAllCallbacks()
        handler.post(bindServiceRunnable)
    }

    /**
     * This method implement a unbind delay mechanism.
     * In case of continuously unbind-bind operations, waiting a short time and cancelling
     * the binding operation if needed before actually unbinding.
     */
    fun unbindServiceDelayed() {
        // Only a pending bind is cancelled. Even with a zero delay, the unbind still goes through
        // the handler queue.
        handler.removeCallbacks(bindServiceRunnable)
        handler.postDelayed(unbindServiceRunnable, unbindDelay)
    }

    fun unbindServiceImmediately() {
        // Any pending bind or delayed unbind is dropped first.
        handler.removeAllCallbacks()
        handler.post(unbindServiceRunnable)
    }

    /**
     * Unbinds the service connection, logging the error instead of throwing
     * if the connection was already dropped.
     */
    private fun unbindServiceSafely() {
        runCatching {
            // unbindService throws IllegalArgumentException when the connection is not bound.
            context?.unbindService(connection)
        }.onFailure {
            Logging.exception(javaClass.name, it)
        }
    }
}

package ch.beekeeper.sdk.core.utils.rx

import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * Hands out the schedulers the app runs its streams on. The shared ones go through RxJava's
 * plugin hooks on every call.
 */
open class SchedulerProvider @Inject constructor() {

    open fun io(): Scheduler = Schedulers.io()

    open fun computation(): Scheduler = Schedulers.computation()

    open fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * A scheduler backed by its own thread, which stops when [destroyer] is destroyed.
     */
    open fun createSingleThreadWorker(destroyer: Destroyer): Scheduler {
        val executor = newSingleThreadExecutor("SingleThreadWorker")
        destroyer.own { executor.shutdown() }
        return Schedulers.from(executor)
    }

    /**
     * A scheduler backed by its own thread, named after [thisRef], for the lifetime of the process.
     */
    open fun createSingleThreadScheduler(thisRef: Any): Scheduler =
        Schedulers.from(newSingleThreadExecutor(thisRef.javaClass.simpleName))

    private fun newSingleThreadExecutor(name: String): ExecutorService =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, name).apply { isDaemon = true }
        }
}

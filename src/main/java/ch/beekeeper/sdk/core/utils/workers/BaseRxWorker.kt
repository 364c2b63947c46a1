package ch.beekeeper.sdk.core.utils.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

/**
 * A worker whose dependencies are injected right before its work starts.
 */
abstract class BaseRxWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    abstract fun inject()

    abstract fun doWork(): Single<Result>

    final override fun createWork(): Single<Result> = Single.defer {
        inject()
        doWork()
    }
}

/*
 * Ties Rx subscriptions and other destroyables to a Destroyer's lifetime, and lets a
 * DestroyableHandler take its delay as a Duration.
 */
package ch.beekeeper.sdk.core.utils.extensions

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.DestroyableHandler
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import io.reactivex.disposables.Disposable
import kotlin.time.Duration

/**
 * Disposes this subscription when [destroyer] is destroyed. Destroying the returned
 * [Destroyable] disposes it earlier.
 */
fun Disposable.ownedBy(destroyer: Destroyer): Destroyable {
    // Captured under its own name because inside the object expression `this` would mean the
    // anonymous Destroyable.
    val disposable = this
    return destroyer.own(object : Destroyable {
        override fun destroy() = disposable.dispose()
    })
}

fun <T : Destroyable> T.ownedBy(destroyer: Destroyer): T = destroyer.own(this)

fun DestroyableHandler.postDelayed(runnable: Runnable, delay: Duration): Boolean =
    postDelayed(runnable, delay.inWholeMilliseconds)

/*
 * Groups Restartables so that one start or stop call reaches all of them. The started flag makes
 * repeated starts or stops do nothing.
 */
package ch.beekeeper.sdk.ui.utils.restarter

/** Starts and stops the [Restartable]s it owns together; one owned while started starts at once. */
class Restarter : Restartable {

    private val restartables = mutableListOf<Restartable>()
    private var started = false

    fun <T : Restartable> own(restartable: T): T {
        restartables.add(restartable)
        if (started) restartable.start()
        return restartable
    }

    override fun start() {
        if (started) return
        started = true
        // The loop runs over a copy, so a restartable whose start calls own on this Restarter
        // cannot disturb it. The newly owned one is started by own.
        restartables.toList().forEach { it.start() }
    }

    override fun stop() {
        if (!started) return
        started = false
        restartables.toList().forEach { it.stop() }
    }

    /** Stops and forgets everything owned so far. */
    fun clear() {
        stop()
        restartables.clear()
    }
}

/*
 * The contract that Restarter, RepeatingTask and the listeners in RestarterUtil implement to pause
 * and resume.
 */
package ch.beekeeper.sdk.ui.utils.restarter

/** Something that runs only between [start] and [stop], and can be started again. */
interface Restartable {
    fun start()
    fun stop()
}

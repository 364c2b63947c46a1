/*
 * Asked again at each subscription of that use case's Maybe, not when the Maybe is built.
 */
package ch.beekeeper.sdk.ui.viewmodels.usecases

/** Tells whether the connection an [UpdateIfNeededUseCase] needs is up. */
interface ConnectionMonitor {
    fun isConnected(): Boolean
}

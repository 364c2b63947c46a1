/*
 * Each get makes a new instance from the injected Provider, hands it to the destroyer's own, and
 * returns what own returns.
 */
package ch.beekeeper.sdk.ui.viewmodels

import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import javax.inject.Provider

/** Creates child view models of type [T], each owned by the destroyer of the view model that asks. */
open class ChildViewModelProvider<T : ChildViewModel<*, *>>(
    private val provider: Provider<T>,
) {
    fun get(destroyer: Destroyer): T = destroyer.own(provider.get())
}

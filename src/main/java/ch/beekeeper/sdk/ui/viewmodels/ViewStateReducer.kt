/*
 * Called once per partial state, in order, with each result feeding the next call.
 */
package ch.beekeeper.sdk.ui.viewmodels

/** Folds one partial view state [PVS] into the full view state [VS]. */
interface ViewStateReducer<VS, PVS> {
    fun reduce(state: VS, partialState: PVS): VS
}

/*
 * Receives the search text on every keystroke and again when it is submitted.
 */
package ch.beekeeper.sdk.ui.viewmodels

/** A view model with a search field. */
interface WithFiltering {
    fun onSearchQueryTyped(query: String)
    fun onSearchQuerySubmitted(query: String)
}

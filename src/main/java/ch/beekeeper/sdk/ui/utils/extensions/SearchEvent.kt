/*
 * Both events carry the current query, and the subclass tells typing apart from submitting.
 */
package ch.beekeeper.sdk.ui.utils.extensions

/** What the user does in a search field. */
sealed class SearchEvent(val query: String) {
    class TypeQuery(query: String) : SearchEvent(query)
    class SubmitQuery(query: String) : SearchEvent(query)
}

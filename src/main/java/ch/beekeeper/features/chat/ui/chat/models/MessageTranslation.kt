/*
 * Two states: a singleton while the translation is fetched, and a data class holding the
 * translated body.
 */
package ch.beekeeper.features.chat.ui.chat.models

/** The translation of a message: still being fetched, or its translated body. */
sealed class MessageTranslation {
    object InProgress : MessageTranslation()
    data class Translated(val body: String) : MessageTranslation()
}

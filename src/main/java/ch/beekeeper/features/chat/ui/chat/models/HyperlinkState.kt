/*
 * Edit and Preview both hold the link and the IntRange of text it covers, while Hidden holds
 * nothing.
 */
package ch.beekeeper.features.chat.ui.chat.models

/** The link editor of the formatting bar: closed, editing a link, or previewing one. */
sealed class HyperlinkState {
    object Hidden : HyperlinkState()
    data class Edit(val link: String, val range: IntRange) : HyperlinkState()
    data class Preview(val link: String, val range: IntRange) : HyperlinkState()
}

/*
 * Styles, spaces and inserts user mentions in post and comment text. applyStreamMentions finds
 * each mention's text by search and spans it; the other two functions keep mentions apart from
 * neighbouring words while editing.
 */
package ch.beekeeper.sdk.ui.utils

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamMentionRealmModel
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.ui.customviews.ClickableLinkSpan
import ch.beekeeper.sdk.ui.customviews.StreamMentionSpan

/** Mentions in the texts of posts and comments: "@" and the user's name, styled in the editors. */
object MentionUtils {

    const val MENTION_TRIGGER = '@'

    /**
     * The text with each mention of [mentions] marked in [color]; with [allowLinks], tapping one
     * opens the user's profile.
     */
    fun applyStreamMentions(
        text: String?,
        mentions: List<StreamMentionRealmModel>,
        color: Int,
        allowLinks: Boolean,
    ): CharSequence {
        // A null text gives an empty result.
        val result = SpannableStringBuilder(text.orEmpty())
        for (mention in mentions) {
            // Mentions with null or empty text are skipped; an empty search string would match at
            // the same index forever.
            val mentionText = mention.text?.takeIf { it.isNotEmpty() } ?: continue
            // Every occurrence is styled. The next search starts at end, so overlapping matches
            // are not found.
            var start = result.indexOf(mentionText)
            while (start >= 0) {
                val end = start + mentionText.length
                // The span gets the name without its leading '@' characters, e.g. "@Anna" gives
                // "Anna".
                result.setSpan(StreamMentionSpan(mentionText.trimStart(MENTION_TRIGGER), color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val userId = mention.userId
                if (allowLinks && userId != null) {
                    result.setSpan(ClickableLinkSpan(UrlRepository.profileUrl(userId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                start = result.indexOf(mentionText, end)
            }
        }
        return result
    }

    /** A copy of [text] in which every mention is followed by a space, so it stays apart from what comes after. */
    fun ensureMentionSpacing(text: Spannable): Spannable {
        val result = SpannableStringBuilder(text)
        // Inserts from the last end backwards, so each insert leaves earlier ends in place. A
        // mention at the very end, or one already followed by whitespace, is left as is; "@Anna,"
        // becomes "@Anna ,".
        result.getSpans(0, result.length, StreamMentionSpan::class.java)
            .map { result.getSpanEnd(it) }
            .sortedDescending()
            .filter { end -> end < result.length && !result[end].isWhitespace() }
            .forEach { end -> result.insert(end, " ") }
        return result
    }

    /**
     * Replaces the selection from [start] to [end] with the trigger character, after a space when
     * it would touch a word; gives how many characters were put in.
     */
    fun insertMentionTriggerCharacter(text: Editable, start: Int, end: Int): Int {
        // E.g. "hi" with the cursor after it gets " @" and returns 2; at the start or after
        // whitespace, "@" alone returns 1.
        val insert = if (start > 0 && !text[start - 1].isWhitespace()) " $MENTION_TRIGGER" else "$MENTION_TRIGGER"
        text.replace(start, end, insert)
        return insert.length
    }
}

/*
 * Enlarges the text of a link-aware text view when the text is made only of a few emoji. Every
 * setText checks the new text with isBigEmojisOnly. It then sets the size either to the original
 * size times 2.5 or back to the original size, so the scaling never builds up over repeated calls.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

/**
 * A text view that shows a text made only of a few emoji (up to [maxBigEmoji]) in a large size.
 */
class EmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinkifyTextView(context, attrs) {

    /** The most emoji shown large; 0 never shows them large. */
    var maxBigEmoji: Int = 0

    // Null while the base constructor runs (it sets the text before this class's fields exist).
    private var normalTextSize: Float? = textSize

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Calls made during the base constructor return here and leave the size untouched.
        val normal = normalTextSize ?: return
        // Scales from the size stored at construction, for example 16 px becomes 40 px, and a
        // later plain text goes back to 16 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, if (isBigEmojisOnly()) normal * BIG_EMOJI_SCALE else normal)
    }

    /** Whether the text is 1 to [maxBigEmoji] emoji and nothing else (spaces aside). */
    fun isBigEmojisOnly(): Boolean {
        // Whitespace is dropped first, so two emoji separated by a space count as two with nothing
        // else.
        val content = text?.toString()?.filterNot { it.isWhitespace() }.orEmpty()
        // An empty or all-space text, or a limit of 0 or less, is never shown large.
        if (content.isEmpty() || maxBigEmoji <= 0) return false
        var count = 0
        var index = 0
        while (index < content.length) {
            val codePoint = content.codePointAt(index)
            // Code points above the 16-bit range take two chars, so stepping by charCount keeps
            // the index on code point boundaries.
            val size = Character.charCount(codePoint)
            when {
                // Joiners, selectors and skin tones add nothing to the count, so a skin-toned
                // emoji counts as one, while a joined pair still counts as two.
                isEmojiModifier(codePoint) -> Unit
                // Any code point outside both sets, such as a letter, makes the whole text not
                // big.
                isEmoji(codePoint) -> count++
                else -> return false
            }
            index += size
        }
        // A text made only of modifiers counts 0 and is therefore false.
        return count in 1..maxBigEmoji
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF || codePoint in 0x2600..0x27BF || codePoint in 0x2B00..0x2BFF ||
            codePoint == 0x00A9 || codePoint == 0x00AE || codePoint in 0x2100..0x21FF || codePoint in 0x2300..0x23FF

    /** Joiners, variation selectors and skin tones, which belong to the emoji before them. */
    private fun isEmojiModifier(codePoint: Int): Boolean =
        codePoint == 0x200D || codePoint in 0xFE00..0xFE0F || codePoint in 0x1F3FB..0x1F3FF || codePoint in 0xE0020..0xE007F

    private companion object {
        const val BIG_EMOJI_SCALE = 2.5f
    }
}

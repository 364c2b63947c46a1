/*
 * Lets Android's Html parsing turn custom list and strikethrough tags into plain-text list markers
 * and StrikethroughSpans. prepareTags must first rename li, ul and del in the HTML so that the
 * parser passes them to handleTag; ol already matches its enum value. One instance keeps parse
 * state across calls: a stack of open lists, item counters per depth, the number of open ordered
 * lists and the start of the last strikethrough. Ordered markers cycle through numbers, letters
 * and lowercase roman numerals as ordered lists nest.
 */
package ch.beekeeper.sdk.ui.utils.html

import android.text.Editable
import android.text.Html
import android.text.style.StrikethroughSpan
import android.util.SparseIntArray

import java.util.ArrayDeque

import org.xml.sax.XMLReader

@Suppress("SpellCheckingInspection")
class TagHandler : Html.TagHandler {

    /**
     * The innermost open list sits on top, and the stack size is the nesting depth of an item.
     */
    private val openListTags = ArrayDeque<CustomTags>()
    /**
     * Zero-based index of the next item at each depth; a depth that was never set reads as 0.
     */
    private val listItemPositions = SparseIntArray()
    /**
     * Counts open ol lists only and selects the marker style.
     */
    private var orderedIndentationLevel: Int = 0
    private var strikethroughStart: Int? = null

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader?
    ) {
        // A closing tag pops only when it names the innermost list, and this runs before dispatch.
        if (!opening && openListTags.peek()?.value == tag) {
            openListTags.pop()
        }

        if (openListTags.isEmpty()) {
            // With no list open, the counters reset so the next list starts again at its first
            // marker.
            listItemPositions.clear()
        }

        when (tag) {
            CustomTags.OL.value -> handleOlTag(opening)
            CustomTags.UL.value -> handleUlTag(opening)
            CustomTags.LI.value -> handleLiTag(opening, output)
            CustomTags.STRIKETHROUGH.value -> handleStrikethroughTag(opening, output)
        }
    }

    private fun handleOlTag(opening: Boolean) {
        if (opening) openListTags.push(CustomTags.OL)
        // Closing an ol decrements the count, so it follows the nesting of ordered lists.
        orderedIndentationLevel += if (opening) 1 else -1
    }

    private fun handleUlTag(opening: Boolean) {
        if (opening) openListTags.push(CustomTags.UL)
    }

    /**
     * This method will add the indentation and the ordered or unordered list prefix before the content of a list item.
     */
    private fun handleLiTag(opening: Boolean, output: Editable) {
        if (opening) {
            val currentIndentationLevel = openListTags.size

            // Each item begins on its own line unless output is empty or already ends in a
            // newline.
            if (output.isNotEmpty() && !output.endsWith(LINE_SEPARATOR)) {
                output.appendLine()
            }

            // At depth 1 this writes two TABs, which is eight spaces.
            output.append(TAB.repeat(currentIndentationLevel + 1))

            if (openListTags.peek() == CustomTags.OL) {
                val position = listItemPositions.get(currentIndentationLevel)

                // Ordered depth 1 gives 1, 2, 3; depth 2 gives a, b, c; depth 3 gives i, ii, iii;
                // depth 4 starts over with numbers.
                val prefix = when (orderedIndentationLevel % 3) {
                    1 -> "${position + 1}"
                    2 -> toAlphabeticalPrefix(position)
                    else -> {
                        val roman = toRomanNumeral(position + 1)
                        // Left-padding to three characters lines up the dots, so i becomes two
                        // spaces followed by i.
                        roman.padStart(MINIMUM_ROMAN_NUMERAL_WIDTH, SPACE)
                    }
                }

                output.append("$prefix.$TAB")
            } else if (openListTags.peek() == CustomTags.UL) {
                output.append("•$TAB")
            }

            val currentPosition = listItemPositions.get(currentIndentationLevel)
            // Counted after the marker is written, so the next sibling gets the next index.
            listItemPositions.put(currentIndentationLevel, currentPosition + 1)
        }
    }

    private fun handleStrikethroughTag(opening: Boolean, output: Editable) {
        if (opening) {
            // Opening tag: record the start position
            strikethroughStart = output.length
        } else {
            // Closing tag: apply strikethrough to the text between opening and closing tags
            if (strikethroughStart != null) {
                val strikethroughSpan = StrikethroughSpan()
                output.setSpan(
                    strikethroughSpan,
                    strikethroughStart!!,
                    output.length,
                    0
                )
            }
        }
    }

    companion object {
        private const val SPACE = ' '
        private const val TAB = "    "
        private const val MINIMUM_ROMAN_NUMERAL_WIDTH = 3
        private const val LINE_SEPARATOR = "\n"

        @Suppress("DEPRECATION")
        private fun toAlphabeticalPrefix(number: Int): String {
            val startChar = 'a'
            // Bijective base 26: 0 is a, 25 is z, 26 is aa and 27 is ab.
            val offset = (number % 26)
            val nextNumber = (number / 26)
            val alphaNumeralPrefix = (startChar + offset).toString()
            return if (nextNumber == 0) alphaNumeralPrefix
            else toAlphabeticalPrefix(nextNumber - 1) + alphaNumeralPrefix
        }

        /**
         * Greedily appends each entry's lowercase name while its value fits, so the result depends
         * on RomanNumerals being declared in descending value; 0 gives an empty string.
         */
        private fun toRomanNumeral(number: Int): String {
            var n = number
            val values = RomanNumerals.values()
            var result = ""
            values.forEach { value ->
                while (n >= value.decimalNumeral) {
                    n -= value.decimalNumeral
                    result += value.name.lowercase()
                }
            }
            return result
        }

        /**
         * Only exact lowercase tags without attributes are renamed; a li or ul that carries
         * attributes keeps its standard name.
         */
        fun prepareTags(html: String): String {
            return html
                .replace("</li>", "</${CustomTags.LI.value}>")
                .replace("<li>", "<${CustomTags.LI.value}>")
                .replace("</ul>", "</${CustomTags.UL.value}>")
                .replace("<ul>", "<${CustomTags.UL.value}>")
                .replace("<del>", "<${CustomTags.STRIKETHROUGH.value}>")
                .replace("</del>", "</${CustomTags.STRIKETHROUGH.value}>")
        }
    }
}

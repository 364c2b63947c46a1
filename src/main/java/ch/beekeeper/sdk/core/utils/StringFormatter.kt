/*
 * Rebuilds a format string piece by piece in a SpannableStringBuilder. CharSequence arguments to a
 * plain %s are passed through with their spans.
 */
package ch.beekeeper.sdk.core.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

object StringFormatter {

    /**
     * The groups are an optional position, then flags, width and precision, then the conversion
     * letter.
     */
    private val SPECIFIER = Regex("%(?:(\\d+)\\$)?([-#+ 0,(]*\\d*(?:\\.\\d+)?)([a-zA-Z%])")

    /**
     * Like [String.format], but styled text in the arguments keeps its spans.
     * Supports `%s`, `%d` and the other conversions, positional (`%1$s`) or in order, and `%%`.
     */
    fun format(format: String, vararg args: Any?): Spanned {
        val result = SpannableStringBuilder()
        var nextIndex = 0
        var last = 0
        for (match in SPECIFIER.findAll(format)) {
            result.append(format, last, match.range.first)
            last = match.range.last + 1
            val (position, flags, conversion) = match.destructured
            if (conversion == "%") {
                result.append('%')
                continue
            }
            if (conversion == "n") {
                result.append('\n')
                continue
            }
            // Positional specifiers do not advance the running index: "%2$s %s" gives the second
            // argument, then the first.
            val index = if (position.isNotEmpty()) position.toInt() - 1 else nextIndex++
            val arg = args.getOrNull(index)
            // Only a bare %s keeps spans. "%5s" or an argument that is not text goes through
            // String.format as plain text, and a missing argument prints null.
            if (arg is CharSequence && flags.isEmpty() && conversion == "s") {
                result.append(arg)
            } else {
                result.append(String.format("%$flags$conversion", arg))
            }
        }
        result.append(format, last, format.length)
        return result
    }
}

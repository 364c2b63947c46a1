/*
 * Tests whether both ends of a subrange lie inside the given range.
 */
package ch.beekeeper.sdk.ui.utils.html

private class SubrangeInRangeCheck(private val range: IntRange) : (IntRange) -> Boolean {
    override fun invoke(subrange: IntRange): Boolean = range.contains(subrange.first) && range.contains(subrange.last)
}

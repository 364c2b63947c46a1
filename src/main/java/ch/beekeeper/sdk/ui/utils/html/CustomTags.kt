/*
 * Tag names that TagHandler matches when the HTML parser reports them.
 */
package ch.beekeeper.sdk.ui.utils.html

internal enum class CustomTags(val value: String) {
    OL("ol"),
    LI("listItem"),
    UL("unorderedList"),
    STRIKETHROUGH("strikeThrough")
}

/*
 * Rewrites text one emoticon at a time, feeding the result of each replacement into the next. The
 * lookarounds make a match count only when it stands alone. For example, "Hi :) <b>:D</b>"
 * converts both, but "a:)" and ":):)" stay as they are, because a letter or another emoticon
 * touches them.
 */
package ch.beekeeper.sdk.ui.utils.emoji.converter

import javax.inject.Inject

/**
 * Turns typed emoticons such as ":)" or "<3" into emoji. An emoticon is converted only where it
 * stands alone, between spaces or tags or at the ends of the text. The text may be HTML, in which
 * "<3" reads "&lt;3".
 */
class EmojiConverter @Inject constructor() {

    /**
     * A new pattern is built for each entry on every call, and escape makes characters such as ")"
     * and "(" match literally.
     */
    fun convert(text: String): String =
        EMOTICONS.entries.fold(text) { converted, (emoticon, emoji) ->
            Regex("(?<=^|\\s|>|&nbsp;)${Regex.escape(emoticon)}(?=$|\\s|<|&nbsp;)").replace(converted, emoji)
        }

    private companion object {
        /**
         * The linked map fixes the order in which entries are tried. The escaped apostrophe and
         * heart forms are listed because HTML input carries them that way.
         */
        val EMOTICONS = linkedMapOf(
            ":-)" to "\uD83D\uDE42",
            ":)" to "\uD83D\uDE42",
            ":-D" to "\uD83D\uDE03",
            ":D" to "\uD83D\uDE03",
            ";-)" to "\uD83D\uDE09",
            ";)" to "\uD83D\uDE09",
            ":-(" to "\uD83D\uDE41",
            ":(" to "\uD83D\uDE41",
            ":-P" to "\uD83D\uDE1B",
            ":P" to "\uD83D\uDE1B",
            ":'(" to "\uD83D\uDE22",
            ":&#39;(" to "\uD83D\uDE22",
            "<3" to "\u2764\uFE0F",
            "&lt;3" to "\u2764\uFE0F",
        )
    }
}

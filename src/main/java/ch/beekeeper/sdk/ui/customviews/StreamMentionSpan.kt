package ch.beekeeper.sdk.ui.customviews

import android.text.style.ForegroundColorSpan

/** Marks the text of a mention of the user [username] in [color]. */
class StreamMentionSpan(val username: String, color: Int) : ForegroundColorSpan(color)

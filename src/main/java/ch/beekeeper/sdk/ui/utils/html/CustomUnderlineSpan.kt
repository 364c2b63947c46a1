package ch.beekeeper.sdk.ui.utils.html

import android.text.style.UnderlineSpan

/**
 * An underline set by the rich-text composer. Unlike the keyboard's own composing underline, it
 * is written back as `<u>`.
 */
class CustomUnderlineSpan : UnderlineSpan()

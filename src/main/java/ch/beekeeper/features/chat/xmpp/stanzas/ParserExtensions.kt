/*
 * Walks the element the parser stands on and calls back at every nested start tag, grandchildren
 * included.
 */
package ch.beekeeper.features.chat.xmpp.stanzas

import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Calls onStart at each start tag inside the current element, until the element closes.
 */
internal fun XmlPullParser.forEachChild(initialDepth: Int, onStart: () -> Unit) {
    while (true) {
        when (next()) {
            XmlPullParser.Event.START_ELEMENT -> onStart()
            // Nested end tags sit deeper than initialDepth, so only the element's own end tag
            // stops the loop.
            XmlPullParser.Event.END_ELEMENT -> if (depth == initialDepth) return
            XmlPullParser.Event.END_DOCUMENT -> return
            else -> Unit
        }
    }
}

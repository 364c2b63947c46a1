/*
 * Uses Android's XML pull parser to read one element's text from the answer.
 */
package ch.beekeeper.sdk.ui.services.upload

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.StringReader

/**
 * Reads the storage server's XML answer to an upload.
 */
internal object S3ResponseParser {

    /** The key the file is stored under, from the answer's `Key` element. */
    fun getKeyFromResponse(response: String): String {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(response))
        // The first Key start tag anywhere wins, whatever its parent; malformed XML makes next()
        // throw XmlPullParserException.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Key") {
                return parser.nextText()
            }
        }
        throw IOException("No key in the upload response")
    }
}

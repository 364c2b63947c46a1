/*
 * Holds one shared Gson instance with default settings for the app.
 */
package ch.beekeeper.sdk.core.utils.gson

import com.google.gson.Gson

object GsonUtil {

    val gson: Gson = Gson()
}

package ch.beekeeper.features.chat.data.dbmodels

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Values a realm cannot hold as they are (replies, events, addons) are stored as JSON strings.
 */
internal object RealmJson {
    val gson = Gson()

    fun toJson(value: Any?): String? = value?.let(gson::toJson)

    inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }
}

package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/** A user mentioned in a post or comment: the text holds "@[username]", shown as [displayName]. */
open class StreamMentionRealmModel(
    var username: String = "",
    @SerializedName("display_name")
    var displayName: String? = null,
) : RealmObject()

package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A post's title and text translated into [targetLanguage]; its id is the post's. */
open class PostTranslationRealmModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var title: String? = null
    var text: String? = null
    @SerializedName("target_language")
    var targetLanguage: String? = null
}

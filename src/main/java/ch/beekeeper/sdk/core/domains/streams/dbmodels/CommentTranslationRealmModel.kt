package ch.beekeeper.sdk.core.domains.streams.dbmodels

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A comment's text translated into [targetLanguage]; its id is the comment's. */
open class CommentTranslationRealmModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var text: String? = null
    @SerializedName("target_language")
    var targetLanguage: String? = null
}

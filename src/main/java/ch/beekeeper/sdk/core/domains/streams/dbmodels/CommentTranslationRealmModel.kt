package ch.beekeeper.sdk.core.domains.streams.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The translation of a comment, stored under the comment's id.
 */
open class CommentTranslationRealmModel(
    @PrimaryKey
    var id: Int = 0,
    var text: String? = null,
) : RealmObject()

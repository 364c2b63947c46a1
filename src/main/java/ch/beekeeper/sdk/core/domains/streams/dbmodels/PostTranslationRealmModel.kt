package ch.beekeeper.sdk.core.domains.streams.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The translation of a post, stored under the post's id.
 */
open class PostTranslationRealmModel(
    @PrimaryKey
    var id: Int = 0,
    var title: String? = null,
    var text: String? = null,
) : RealmObject()

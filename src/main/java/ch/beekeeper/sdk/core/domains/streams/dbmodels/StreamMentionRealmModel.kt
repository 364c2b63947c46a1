package ch.beekeeper.sdk.core.domains.streams.dbmodels

import io.realm.RealmObject

/**
 * A mention of a user in a post's or comment's text: the user and the mentioned text.
 */
open class StreamMentionRealmModel(
    var userId: String? = null,
    var name: String? = null,
    var text: String? = null,
) : RealmObject()

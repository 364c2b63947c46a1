package ch.beekeeper.sdk.core.domains.streams.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A stream posts are written in; [self] is the signed-in user's relation to it. */
open class StreamRealmModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var self: StreamSelfRealmModel? = null
    /** The place in the list it was fetched in; not sent by the server. */
    var localPosition: Int = 0
}

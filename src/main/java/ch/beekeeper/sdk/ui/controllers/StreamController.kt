/*
 * Looks up stored streams in the persisted realm, which opens on first use. getStream passes the
 * query for one id, not a fetched object, to RealmResultsSingleItemData.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.data.RealmResultsSingleItemData
import ch.beekeeper.sdk.core.data.SingleItemData
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel

/** The streams posts are written in, as stored locally. */
class StreamController(context: Context) : BaseController(context) {

    fun getStream(streamId: Int): SingleItemData<StreamRealmModel> =
        RealmResultsSingleItemData(persistedRealm.where(StreamRealmModel::class.java).equalTo("id", streamId))
}

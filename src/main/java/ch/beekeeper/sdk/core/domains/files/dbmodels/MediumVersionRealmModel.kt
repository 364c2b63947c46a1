package ch.beekeeper.sdk.core.domains.files.dbmodels

import io.realm.RealmObject

/**
 * One rendition of a medium (a thumbnail or a size of an image).
 */
open class MediumVersionRealmModel(
    var url: String? = null,
    var name: String? = null,
    var width: Int? = null,
    var height: Int? = null,
) : RealmObject()

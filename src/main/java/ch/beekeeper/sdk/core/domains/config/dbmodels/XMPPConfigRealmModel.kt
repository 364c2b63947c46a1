package ch.beekeeper.sdk.core.domains.config.dbmodels

import io.realm.RealmObject

/**
 * Where and as whom the chat session connects, and how JIDs map to user and group chat ids.
 */
open class XMPPConfigRealmModel(
    var host: String = "",
    var port: Int = 0,
    var xmppDomain: String = "",
    var username: String = "",
    var secret: String = "",
    var jidPattern: String = "",
    var mucLightJidPattern: String = "",
) : RealmObject()

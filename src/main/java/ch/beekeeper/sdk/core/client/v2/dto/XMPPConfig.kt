package ch.beekeeper.sdk.core.client.v2.dto

import com.google.gson.annotations.SerializedName

/** Where and as whom the app signs in to the chat server. */
internal class XMPPConfig(
    val host: String,
    val port: Int,
    @SerializedName("xmpp_domain") val xmppDomain: String,
    val username: String,
    val secret: String,
    @SerializedName("jid_pattern") val jidPattern: String,
    @SerializedName("muc_light_jid_pattern") val mucLightJidPattern: String
)

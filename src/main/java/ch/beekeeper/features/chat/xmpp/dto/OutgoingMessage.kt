package ch.beekeeper.features.chat.xmpp.dto

data class OutgoingMessage(
    val queryId: String,
    val body: String?,
    val reply: Reply?,
    val attachment: Attachment?,
    val chatStateAddons: List<ChatStateAddon>?,
    val messageAddons: List<MessageAddon>?
) {

    /**
     * An empty body counts as none, and chatStateAddons alone never make a message stored.
     */
    val shouldBeStored: Boolean
        get() = !body.isNullOrEmpty() || needsStoreHint

    // A message without a body needs an explicit store hint when it carries an attachment or addons
    val needsStoreHint: Boolean
        get() = body.isNullOrEmpty() && (attachment != null || messageAddons != null)

}

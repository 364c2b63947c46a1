package ch.beekeeper.features.chat.xmpp.dto

import ch.beekeeper.sdk.core.domains.files.models.FileUsageType

/**
 * An uploaded file to send with a message.
 */
data class Attachment(
    val id: String?,
    val url: String?,
    val name: String?,
    val mediaType: String?,
    val size: Long?,
    val usageType: FileUsageType?,
    val width: Int? = null,
    val height: Int? = null,
    val duration: Long? = null,
)

package ch.beekeeper.features.chat.xmpp.dto

/**
 * A chat event stored as a message (chat created, members added or removed, renamed, …). actor and
 * members are user ids.
 */
data class EventMessage(
    val type: String,
    val actor: String? = null,
    val members: List<String> = emptyList(),
    val title: String? = null,
    val body: String? = null,
)

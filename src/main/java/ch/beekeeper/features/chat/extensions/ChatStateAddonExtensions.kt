package ch.beekeeper.features.chat.extensions

import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon

fun List<ChatStateAddon>.hasAddon(type: String): Boolean = any { it.type == type }

fun List<ChatStateAddon>.getAddon(type: String): ChatStateAddon? = firstOrNull { it.type == type }

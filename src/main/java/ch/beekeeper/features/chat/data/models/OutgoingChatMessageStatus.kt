package ch.beekeeper.features.chat.data.models

enum class OutgoingChatMessageStatus {
    PENDING,
    SENT,
    FAILED,
}

package ch.beekeeper.features.chat.data.models

data class GroupChatMember(
    val userId: String,
    val role: Role,
) {
    enum class Role(val value: String) {
        ADMIN("admin"),
        MEMBER("member"),
    }
}

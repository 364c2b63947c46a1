package ch.beekeeper.features.chat.data.dtos

import com.google.gson.annotations.SerializedName

data class GroupChatMemberDTO(
    @SerializedName("user_id")
    val userId: String,
    val role: Role,
) {
    enum class Role(val value: String) {
        @SerializedName("admin")
        ADMIN("admin"),

        @SerializedName("member")
        MEMBER("member"),
        ;

        companion object {
            /** An unknown value counts as a plain member. */
            fun parse(value: String): Role = values().firstOrNull { it.value == value } ?: MEMBER
        }
    }
}

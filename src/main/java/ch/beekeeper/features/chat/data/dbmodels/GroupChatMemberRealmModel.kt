package ch.beekeeper.features.chat.data.dbmodels

import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A member of a group chat; one row per group chat and user.
 */
open class GroupChatMemberRealmModel() : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var groupChatId: String = ""
    var userId: String = ""
    private var serializedRole: String = GroupChatMemberDTO.Role.MEMBER.value

    constructor(groupChatId: String, userId: String, role: GroupChatMemberDTO.Role) : this() {
        this.id = "$groupChatId/$userId"
        this.groupChatId = groupChatId
        this.userId = userId
        this.role = role
    }

    var role: GroupChatMemberDTO.Role
        get() = GroupChatMemberDTO.Role.parse(serializedRole)
        set(value) {
            serializedRole = value.value
        }
}

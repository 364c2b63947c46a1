/*
 * Checks the order of group chat member rows built by toMemberItems and the current-user flag set
 * on them, using a profile lookup that knows only some of the members.
 */
package ch.beekeeper.features.chat.ui.chatdetails

import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO.Role
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The member rows of a group chat's details, ordered through MemberOrderComparator. */
class MemberOrderTest {

    @Test
    fun `admins come first, then members by name, then by id`() {
        // u5 has no entry here, so the lookup below returns null for it and its row has no name.
        val names = mapOf("u1" to "zoe", "u2" to "Adam", "u3" to "bea", "u4" to "Carl")
        val members = listOf("u1" to Role.MEMBER, "u2" to Role.MEMBER, "u5" to Role.MEMBER, "u3" to Role.ADMIN, "u4" to Role.MEMBER)
            .map { (id, role) -> GroupChatMemberRealmModel("g", id, role) }

        // The lambda returns a profile only for ids found in names, and the last argument "u3"
        // marks which member is the current user.
        val rows = members.toMemberItems("u3") { id -> names[id]?.let { SimpleProfileRealmModel(userId = id, name = it) } }

        // A member whose profile has not loaded yet has no name and sorts first among the members.
        assertEquals(listOf("u3", "u5", "u2", "u4", "u1"), rows.map { it.userId })
        // Only the id passed to toMemberItems is flagged as the current user, and here that is the
        // admin u3 in first place.
        assertEquals(listOf(true, false, false, false, false), rows.map { it.isCurrentUser })
    }
}

// Stand-in for the app's REST backend: the endpoints of the tenant/XMPP config, the signed-in user,
// simple profiles and the user directory, group chats with members and message translations, acting on BackendState.
package stubs.backend

import com.google.gson.JsonObject
import stubs.backend.BackendServer.HttpError
import stubs.backend.BackendServer.Response

internal object ConfigRoutes {
    fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "config") { Response(200, state.tenantConfig) }
        server.route("GET", "xmpp/config") { Response(200, state.xmppConfig) }
        server.route("GET", "users/me") {
            val profile = state.profiles[state.currentUserId]
                ?: throw HttpError(404, "not_found", "No profile for the signed-in user")
            val user = BackendServer.gson.toJsonTree(profile) as JsonObject
            user.addProperty("id", profile.userId)
            Response(200, user)
        }
    }
}

internal object ProfileRoutes {
    fun register(server: BackendServer) {
        val state = server.state
        server.route("GET", "profiles/simple") { request ->
            val ids = request.query["user_ids"].orEmpty().split(',').filter { it.isNotEmpty() }
            Response(200, ids.mapNotNull { state.profiles[it] })
        }
        // The user directory: profiles by name, filtered by q, one page from offset.
        server.route("GET", "profiles") { request ->
            val query = request.query["q"].orEmpty().lowercase()
            val offset = request.query["offset"]?.toIntOrNull() ?: 0
            val limit = request.query["limit"]?.toIntOrNull() ?: 20
            val page = state.profiles.values
                .filter { !it.isDeleted && it.name.lowercase().contains(query) }
                .sortedBy { it.name.lowercase() }
                .drop(offset)
                .take(limit)
                .map { mapOf("id" to it.userId, "name" to it.name, "displayName" to it.name, "avatar" to it.avatarUrl, "isSuspended" to it.isSuspended) }
            Response(200, page)
        }
    }
}

internal object ChatRoutes {
    private class NewGroupChat(val title: String?, val avatar: String?, @com.google.gson.annotations.SerializedName("user_ids") val userIds: List<String>?)
    private class GroupChatChange(val title: String?, val description: String?, val avatar: String?)
    private class RoleChange(val role: String?)

    fun register(server: BackendServer) {
        val state = server.state

        fun groupChatOfMember(id: String): BackendState.GroupChat {
            val chat = state.groupChats[id] ?: throw HttpError(404, "not_found", "No group chat $id")
            if (state.currentUserId !in chat.members) throw HttpError(403, "forbidden", "Not a member of $id")
            return chat
        }

        fun groupChatOfAdmin(id: String) = groupChatOfMember(id).also {
            if (it.members[state.currentUserId] != ADMIN) throw HttpError(403, "forbidden", "Not an admin of $id")
        }

        /** The chat as the signed-in user sees it: an admin may change it and its members, every member may leave. */
        fun answer(chat: BackendState.GroupChat) = (BackendServer.gson.toJsonTree(chat) as JsonObject).apply {
            val admin = chat.members[state.currentUserId] == ADMIN
            listOf("can_add_member", "can_update_title", "can_update_description", "can_update_avatar").forEach { addProperty(it, admin) }
            addProperty("can_leave", state.currentUserId in chat.members)
        }

        fun checkRole(role: String?) = role?.takeIf { it == ADMIN || it == MEMBER }
            ?: throw HttpError(400, "bad_request", "Unknown role $role")

        server.route("GET", "chats/groups") { request ->
            val ids = request.query["ids"].orEmpty().split(',').filter { it.isNotEmpty() }
            Response(200, ids.map { answer(groupChatOfMember(it)) })
        }
        server.route("POST", "chats/groups") { request ->
            val body = request.body(NewGroupChat::class.java)
            val title = body.title?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "bad_request", "A title is needed")
            val members = linkedMapOf(state.currentUserId to ADMIN)
            body.userIds.orEmpty().filter { it != state.currentUserId }.forEach { members[it] = MEMBER }
            val chat = state.addGroupChat(title, members).also { it.avatar = body.avatar }
            state.groupChatListener?.created?.invoke(chat.id, title, state.currentUserId, members.keys)
            Response(201, answer(chat))
        }
        server.route("PUT", "chats/groups/{id}") { request ->
            val chat = groupChatOfMember(request.path.getValue("id"))
            // The app sends every field; only those that differ are changes.
            val change = request.body(GroupChatChange::class.java)
            val title = change.title?.takeIf { it != chat.title }?.also { chat.title = it }
            val description = change.description?.takeIf { it != chat.description.orEmpty() }?.also { chat.description = it }
            val avatar = change.avatar?.takeIf { it != chat.avatar }?.also { chat.avatar = it }
            state.groupChatListener?.updated?.invoke(chat.id, state.currentUserId, title, description, avatar)
            Response(200, answer(chat))
        }
        server.route("GET", "chats/groups/{id}/members") { request ->
            val chat = groupChatOfMember(request.path.getValue("id"))
            Response(200, chat.members.map { (userId, role) -> BackendState.Member(userId, role) })
        }
        server.route("POST", "chats/groups/{id}/members") { request ->
            val chat = groupChatOfAdmin(request.path.getValue("id"))
            val member = request.body(BackendState.Member::class.java)
            if (member.userId in chat.members) throw HttpError(400, "already_member", "${member.userId} is a member already")
            chat.members[member.userId] = checkRole(member.role)
            state.groupChatListener?.memberAdded?.invoke(chat.id, state.currentUserId, member.userId)
            Response(201, member)
        }
        server.route("PUT", "chats/groups/{id}/members/{userId}") { request ->
            val chat = groupChatOfAdmin(request.path.getValue("id"))
            val userId = request.path.getValue("userId")
            if (userId !in chat.members) throw HttpError(404, "not_found", "$userId is not a member")
            chat.members[userId] = checkRole(request.body(RoleChange::class.java).role)
            Response(200, BackendState.Member(userId, chat.members.getValue(userId)))
        }
        server.route("DELETE", "chats/groups/{id}/members/{userId}") { request ->
            val userId = request.path.getValue("userId")
            // Anyone may leave; removing someone else takes an admin.
            val chat = request.path.getValue("id").let {
                if (userId == state.currentUserId) groupChatOfMember(it) else groupChatOfAdmin(it)
            }
            if (chat.members.remove(userId) == null) throw HttpError(404, "not_found", "$userId is not a member")
            state.groupChatListener?.memberRemoved?.invoke(chat.id, state.currentUserId, userId)
            Response(200, null)
        }
        server.route("GET", "chats/messages/{stanzaId}/translation") { request ->
            if (state.currentUserId !in state.translationConsents) {
                throw HttpError(403, CONSENT_REQUIRED, "Consent to translations is required")
            }
            val stanzaId = request.path.getValue("stanzaId")
            val language = request.query["target_language"] ?: throw HttpError(400, "bad_request", "No target language")
            val body = state.translations[stanzaId]?.get(language)
                ?: throw HttpError(404, "not_found", "No translation of $stanzaId into $language")
            Response(200, mapOf("translated_body" to body, "target_language" to language))
        }
        server.route("POST", "chats/translations/consent") {
            state.translationConsents += state.currentUserId
            Response(200, null)
        }
    }

    const val ADMIN = "admin"
    const val MEMBER = "member"
    const val CONSENT_REQUIRED = "consent_required"
}

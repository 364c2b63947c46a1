/*
 * Holds the chat details screen state and updates it one field at a time. Each
 * PartialChatDetailsViewState carries a new value for exactly one field, and
 * ChatDetailsViewStateReducer copies that value into the current state. The derived flags are
 * computed on every read.
 */
package ch.beekeeper.features.chat.ui.chatdetails.viewstate

import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.features.chat.data.models.ChatState
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.ui.chatdetails.models.MemberItem
import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer
import java.util.Date

/** A group chat's details: the chat as stored, its members, and its archived and muted state. */
data class ChatDetailsViewState(
    val groupChat: GroupChatRealmModel? = null,
    val members: List<MemberItem> = emptyList(),
    val chatState: ChatState? = null,
    val loading: Boolean = false,
) {
    /**
     * Muted only while mutedUntil lies after the current time. A state muted until 10:00 reads
     * false at 10:01 without any new state arriving. A null chatState or null mutedUntil also
     * gives false.
     */
    val isMuted: Boolean
        get() = chatState?.mutedUntil?.after(Date()) ?: false

    val isArchived: Boolean
        get() = chatState?.archived ?: false

    /**
     * False while members is empty, so before the Members partial arrives the screen treats the
     * user as a non-admin.
     */
    val isCurrentUserAdmin: Boolean
        get() = members.any { it.isCurrentUser && it.role == GroupChatMember.Role.ADMIN }
}

sealed class PartialChatDetailsViewState {
    data class GroupChat(val data: GroupChatRealmModel) : PartialChatDetailsViewState()
    data class Members(val data: List<MemberItem>) : PartialChatDetailsViewState()
    data class State(val data: ChatState) : PartialChatDetailsViewState()
    data class Loading(val data: Boolean) : PartialChatDetailsViewState()
}

object ChatDetailsViewStateReducer : ViewStateReducer<ChatDetailsViewState, PartialChatDetailsViewState> {
    /**
     * Each branch replaces one field and keeps the rest. For example, Loading(true) leaves the
     * members and groupChat already set. Because the when is exhaustive over the sealed class,
     * adding a partial without a branch fails to compile.
     */
    override fun reduce(state: ChatDetailsViewState, partialState: PartialChatDetailsViewState) = when (partialState) {
        is PartialChatDetailsViewState.GroupChat -> state.copy(groupChat = partialState.data)
        is PartialChatDetailsViewState.Members -> state.copy(members = partialState.data)
        is PartialChatDetailsViewState.State -> state.copy(chatState = partialState.data)
        is PartialChatDetailsViewState.Loading -> state.copy(loading = partialState.data)
    }
}

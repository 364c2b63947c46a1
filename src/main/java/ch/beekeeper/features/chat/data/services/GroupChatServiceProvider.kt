package ch.beekeeper.features.chat.data.services

import ch.beekeeper.features.chat.data.dtos.GroupChatDTO
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import retrofit2.Call

/** The group chats and their members on the backend; the calls run on the io scheduler. */
class GroupChatServiceProvider @Inject constructor(
    private val apiManager: APIManager,
    beekeeperClient: BeekeeperClient,
    private val schedulerProvider: SchedulerProvider
) {
    private val service = beekeeperClient.getService(GroupChatService::class.java)

    /** Fetched in chunks of [CHUNK_SIZE] ids, so the URLs stay short. */
    fun fetchGroupChats(groupChatIds: Set<String>): Single<List<GroupChatDTO>> =
        Single.merge(groupChatIds.chunked(CHUNK_SIZE).map { ids -> call(service.getGroupChats(ids.joinToString(","))) })
            .toList()
            .map { chunks -> chunks.flatten() }

    fun fetchGroupChatMembers(groupChatId: String): Single<List<GroupChatMemberDTO>> =
        call(service.getMembers(groupChatId))

    fun addGroupChatMember(groupChatId: String, member: GroupChatMemberDTO): Single<GroupChatMemberDTO> =
        call(service.addMember(groupChatId, member))

    fun updateGroupChatMember(
        groupChatId: String,
        userId: String,
        role: GroupChatMemberDTO.Role
    ): Single<GroupChatMemberDTO> =
        call(service.updateMember(groupChatId, userId, GroupChatService.RoleChange(role)))

    fun removeGroupChatMember(groupChatId: String, userId: String): Completable =
        call(service.removeMember(groupChatId, userId)).ignoreElement()

    fun createGroupChat(title: String, avatar: String?, userIds: Set<String>): Single<GroupChatDTO> =
        call(service.createGroupChat(GroupChatService.NewGroupChat(title, avatar, userIds.toList())))

    fun updateGroupChat(groupChatId: String, title: String, description: String, avatar: String?): Single<GroupChatDTO> =
        call(service.updateGroupChat(groupChatId, GroupChatService.GroupChatChange(title, description, avatar)))

    private fun <T> call(call: Call<T>): Single<T> =
        apiManager.call(call, RETRIES).subscribeOn(schedulerProvider.io())

    private companion object {
        const val CHUNK_SIZE = 50
        const val RETRIES = 1
    }
}

/*
 * Keeps a local store of group chats and their members in step with a remote service. Reads go
 * straight to GroupChatDAO, while the fetch methods pull DTOs from GroupChatServiceProvider,
 * convert them to realm models and store them through the DAO. Member add, remove and role changes
 * write to the cache before calling the service, and each supplies a step that puts the old local
 * state back when the service call fails. Dropping a chat from the cache also clears its inbox
 * item in ChatDAO and its stored members.
 */
package ch.beekeeper.features.chat.data.repositories

import android.net.Uri
import ch.beekeeper.features.chat.data.ChatDAO
import ch.beekeeper.features.chat.data.daos.GroupChatDAO
import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.features.chat.data.dtos.GroupChatDTO
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO
import ch.beekeeper.features.chat.data.models.GroupChat
import ch.beekeeper.features.chat.data.models.GroupChatMember
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider
import ch.beekeeper.features.chat.data.toGroupChatMembers
import ch.beekeeper.features.chat.data.toGroupChats
import ch.beekeeper.features.chat.data.toRealmModel
import ch.beekeeper.features.chat.data.toRealmModels
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.domains.config.ConfigDAO
import ch.beekeeper.sdk.core.utils.RepositoryUtil
import ch.beekeeper.sdk.core.utils.extensions.onErrorResumeNextAndRethrowError
import ch.beekeeper.sdk.core.utils.extensions.takeUnlessEmpty
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class GroupChatRepository @Inject constructor(
    private val groupChatDAO: GroupChatDAO,
    private val groupChatService: GroupChatServiceProvider,
    private val configDAO: ConfigDAO,
    private val chatDAO: ChatDAO
) {

    fun getGroupChat(groupChatId: String): Single<GroupChatRealmModel> =
        groupChatDAO.getGroupChat(groupChatId)

    /**
     * Only IDs that are absent or outdated are requested. For example, with IDs {a, b, c}, a
     * stored and fresh, and b stored but outdated, only {b, c} is fetched. takeUnlessEmpty yields
     * null for an empty set, so no service call is made and the Completable completes at once.
     */
    fun fetchAndStoreGroupChatsIfNeeded(groupChatIds: Set<String>): Completable =
        groupChatDAO
            .getGroupChats(groupChatIds = groupChatIds)
            .flatMapCompletable { storedGroupChats ->
                getMissingGroupChatIds(storedGroupChats, groupChatIds).takeUnlessEmpty()?.let(::fetchAndStoreGroupChats) ?: Completable.complete()
            }

    fun getObservableGroupChats(groupChatIds: Set<String>): Observable<List<GroupChat>> =
        groupChatDAO
            .getObservableGroupChats(groupChatIds)
            .map { storedGroupChats ->
                storedGroupChats.toGroupChats()
            }

    // IDs that are either not stored at all or whose stored copy is outdated
    private fun getMissingGroupChatIds(storedGroupChats: List<GroupChatRealmModel>, groupChatIds: Set<String>): Set<String> =
        groupChatIds.minus(storedGroupChats.filterNot { it.isOutdated() }.map { it.id })

    fun fetchAndStoreGroupChat(
        groupChatId: String
    ): Completable =
        fetchAndStoreGroupChats(groupChatIds = setOf(groupChatId))

    /**
     * A single service call covers the whole set, and the returned chats are stored in one DAO
     * write.
     */
    fun fetchAndStoreGroupChats(groupChatIds: Set<String>): Completable =
        groupChatService
            .fetchGroupChats(groupChatIds = groupChatIds)
            .flatMapCompletable { newGroupChats ->
                groupChatDAO.storeGroupChats(newGroupChats.toRealmModels())
            }

    /**
     * A not-found or forbidden answer means the chat is gone for this user, so it is dropped from
     * the cache and the Completable completes normally. Any other error is passed on.
     */
    fun refreshGroupChat(groupChatId: String): Completable =
        fetchAndStoreGroupChats(setOf(groupChatId))
            .onErrorResumeNext { error ->
                if (error is BeekeeperServiceException && (error.isNotFoundError || error.isForbidden())) {
                    removeGroupChatFromCache(groupChatId)
                } else {
                    Completable.error(error)
                }
            }

    /**
     * mergeWith subscribes the three removals together rather than in order. The result completes
     * once all three finish and fails if any one fails.
     */
    fun removeGroupChatFromCache(groupChatId: String): Completable =
        groupChatDAO.removeGroupChat(groupChatId)
            .mergeWith(chatDAO.removeInboxItem(ChatId.GroupChatId(groupChatId)))
            .mergeWith(groupChatDAO.removeGroupChatMembers(groupChatId))

    /**
     * The stored member list for the chat is replaced rather than merged. The returned members are
     * built from the realm objects just written, and they are emitted only after the replace
     * completes.
     */
    fun fetchAndStoreGroupChatMembers(groupChatId: String): Single<List<GroupChatMember>> =
        groupChatService
            .fetchGroupChatMembers(groupChatId)
            .flatMap { groupChatMembers ->
                val groupChatMemberRealmObjects = groupChatMembers.toRealmModels(groupChatId)
                groupChatDAO
                    .replaceMembersForGroupChat(
                        groupChatMembers = groupChatMemberRealmObjects,
                        groupChatId = groupChatId
                    )
                    .andThen(Single.just(groupChatMemberRealmObjects.toGroupChatMembers()))
            }

    fun getObservableGroupChatMembers(groupChatId: String): Observable<List<GroupChatMemberRealmModel>> =
        groupChatDAO.getObservableGroupChatMembers(groupChatId)

    fun updateGroupChatMember(
        groupChatId: String,
        userId: String,
        role: GroupChatMember.Role
    ): Completable {
        // oldRole is null when the member is not in the cache. In that case applyState writes
        // nothing, so a revert leaves the cache untouched.
        return groupChatDAO.getGroupChatMembers(groupChatId = groupChatId, userId = userId).flatMapCompletable { members ->
            val newRole = GroupChatMemberDTO.Role.parse(role.value)
            val oldRole = members.firstOrNull()?.role

            RepositoryUtil.changeStateImmediatelyOrRevert(
                changeCall = groupChatService.updateGroupChatMember(groupChatId, userId, newRole).flatMapCompletable {
                    groupChatDAO.storeGroupChatMember(it.toRealmModel(groupChatId))
                },
                newState = { newRole },
                oldState = { oldRole },
                applyState = { role ->
                    role?.let {
                        // The applied member carries only the user ID and the role.
                        groupChatDAO.storeGroupChatMember(GroupChatMemberDTO(userId, it).toRealmModel(groupChatId))
                    } ?: Completable.complete()
                }
            )
        }
    }

    fun removeGroupChatMember(groupChatId: String, userId: String): Completable =
        groupChatDAO.getGroupChatMembers(groupChatId, userId).flatMapCompletable { members ->
            val oldUser = members.firstOrNull()

            // Both Completables are lazy, so nothing runs until andThen subscribes to them. This
            // puts the cache removal strictly before the service call.
            val removeFromCache = groupChatDAO.removeGroupChatMember(groupChatId = groupChatId, userId = userId)
            val removeFromService = groupChatService.removeGroupChatMember(groupChatId, userId)
            removeFromCache.andThen(
                oldUser?.let {
                    // If the service call fails, the cached member is stored again, so the removal
                    // is undone locally. When the member was never cached, the service call runs
                    // with nothing to restore.
                    removeFromService.onErrorResumeNextAndRethrowError { groupChatDAO.storeGroupChatMember(oldUser) }
                } ?: removeFromService
            )
        }

    /**
     * When the removed user is the current user, the whole chat leaves the cache, not just the
     * membership row.
     */
    fun removeGroupChatMemberFromCache(groupChatId: String, userId: String): Completable =
        configDAO.getCurrentUser().flatMapCompletable { selfUser ->
            if (userId == selfUser.id) {
                removeGroupChatFromCache(groupChatId)
            } else {
                groupChatDAO.removeGroupChatMember(groupChatId = groupChatId, userId = userId)
            }
        }

    fun addGroupChatMember(
        groupChatId: String,
        userId: String,
        role: GroupChatMember.Role
    ): Completable =
        Single.just(GroupChatMemberDTO(userId, GroupChatMemberDTO.Role.parse(role.value))).flatMapCompletable { newMember ->
            val addToCache = groupChatDAO.storeGroupChatMember(newMember.toRealmModel(groupChatId))
            // The service's version of the member overwrites the optimistic entry once the add
            // succeeds.
            val addToService = groupChatService.addGroupChatMember(groupChatId, newMember).flatMapCompletable {
                groupChatDAO.storeGroupChatMember(it.toRealmModel(groupChatId))
            }
            // The member is cached before the service call. If the call fails, it is removed from
            // the cache again.
            addToCache.andThen(addToService.onErrorResumeNextAndRethrowError {
                groupChatDAO.removeGroupChatMember(groupChatId = groupChatId, userId = userId)
            })
        }


    /**
     * The avatar is sent as its string form. The new chat's ID is emitted only after the chat is
     * stored locally.
     */
    fun createGroupChat(
        title: String,
        avatar: Uri?,
        userIds: Set<String>
    ): Single<String> =
        groupChatService
            .createGroupChat(title, avatar?.toString(), userIds)
            .flatMap { groupChat ->
                storeGroupChat(groupChat).toSingleDefault(groupChat.id)
            }

    private fun storeGroupChat(groupChatDTO: GroupChatDTO): Completable =
        groupChatDAO.storeGroupChat(groupChatDTO.toRealmModel())

    fun getObservableGroupChat(groupChatId: String): Observable<GroupChatRealmModel> =
        groupChatDAO.getObservableGroupChat(groupChatId)

    /**
     * Each null argument falls back to the stored value. The description falls back to an empty
     * string when both the argument and the stored value are null. The service's edited chat is
     * then stored in place of the local copy.
     */
    fun editGroupChat(groupChatId: String, title: String? = null, description: String? = null, avatar: Uri? = null): Completable =
        groupChatDAO.getGroupChat(groupChatId = groupChatId).flatMap { groupChat ->
            groupChatService.updateGroupChat(
                groupChatId = groupChatId,
                title = title ?: groupChat.title,
                description = description ?: groupChat.description ?: "",
                avatar = avatar?.toString() ?: groupChat.avatar
            )
        }.flatMapCompletable { editedChat ->
            storeGroupChat(editedChat)
        }

    /**
     * Unlike editGroupChat, this only writes to the local DAO and makes no service call.
     */
    fun updateGroupChat(groupChatId: String, title: String? = null, description: String? = null, avatar: Uri? = null): Completable =
        groupChatDAO.updateGroupChat(groupChatId = groupChatId, title = title, description = description, avatar = avatar)
}

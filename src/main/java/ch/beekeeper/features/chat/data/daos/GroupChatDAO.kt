package ch.beekeeper.features.chat.data.daos

import android.net.Uri
import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The cached group chats and their members. A single group chat that is not stored fails with
 * NoSuchElementException.
 */
interface GroupChatDAO {
    fun getGroupChat(groupChatId: String): Single<GroupChatRealmModel>
    fun getGroupChats(groupChatIds: Set<String>): Single<List<GroupChatRealmModel>>
    fun getObservableGroupChat(groupChatId: String): Observable<GroupChatRealmModel>
    fun getObservableGroupChats(groupChatIds: Set<String>): Observable<List<GroupChatRealmModel>>
    fun storeGroupChat(groupChat: GroupChatRealmModel): Completable
    fun storeGroupChats(groupChats: List<GroupChatRealmModel>): Completable
    fun removeGroupChat(groupChatId: String): Completable

    /** Null values keep what is stored. Nothing happens when the group chat is not stored. */
    fun updateGroupChat(groupChatId: String, title: String?, description: String?, avatar: Uri?): Completable

    /** All members of the group chat, or only the given user's row. */
    fun getGroupChatMembers(groupChatId: String, userId: String? = null): Single<List<GroupChatMemberRealmModel>>
    fun getObservableGroupChatMembers(groupChatId: String): Observable<List<GroupChatMemberRealmModel>>
    fun storeGroupChatMember(groupChatMember: GroupChatMemberRealmModel): Completable

    /** The stored members of the group chat become exactly the given ones. */
    fun replaceMembersForGroupChat(groupChatMembers: List<GroupChatMemberRealmModel>, groupChatId: String): Completable
    fun removeGroupChatMember(groupChatId: String, userId: String): Completable
    fun removeGroupChatMembers(groupChatId: String): Completable
}

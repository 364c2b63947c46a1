package ch.beekeeper.features.chat.data.daos

import android.net.Uri
import ch.beekeeper.features.chat.data.dbmodels.GroupChatMemberRealmModel
import ch.beekeeper.features.chat.data.dbmodels.GroupChatRealmModel
import ch.beekeeper.sdk.core.database.BaseDAO
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.database.transactions.DeleteIfExistsTransaction
import ch.beekeeper.sdk.core.database.transactions.ReplaceTransaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmQuery

internal class GroupChatDAOImpl(
    realmFactory: RealmFactory,
    realmTransactionHandler: RealmTransactionHandler,
) : BaseDAO(realmFactory, realmTransactionHandler), GroupChatDAO {

    override fun getGroupChat(groupChatId: String): Single<GroupChatRealmModel> =
        queryItem { realm -> groupChats(realm, setOf(groupChatId)) }

    override fun getGroupChats(groupChatIds: Set<String>): Single<List<GroupChatRealmModel>> =
        queryList { realm -> groupChats(realm, groupChatIds) }

    override fun getObservableGroupChat(groupChatId: String): Observable<GroupChatRealmModel> =
        queryItemWithLiveUpdating { realm -> groupChats(realm, setOf(groupChatId)) }

    override fun getObservableGroupChats(groupChatIds: Set<String>): Observable<List<GroupChatRealmModel>> =
        queryListWithLiveUpdating { realm -> groupChats(realm, groupChatIds) }

    override fun storeGroupChat(groupChat: GroupChatRealmModel): Completable =
        commitTransaction(CreateOrUpdateTransaction(groupChat))

    override fun storeGroupChats(groupChats: List<GroupChatRealmModel>): Completable =
        commitTransaction(CreateOrUpdateTransaction(groupChats))

    override fun removeGroupChat(groupChatId: String): Completable =
        commitTransaction(DeleteIfExistsTransaction { realm -> groupChats(realm, setOf(groupChatId)) })

    override fun updateGroupChat(groupChatId: String, title: String?, description: String?, avatar: Uri?): Completable =
        commitTransaction { realm ->
            groupChats(realm, setOf(groupChatId)).findFirst()?.let { groupChat ->
                title?.let { groupChat.title = it }
                description?.let { groupChat.description = it }
                avatar?.let { groupChat.avatar = it.toString() }
            }
        }

    override fun getGroupChatMembers(groupChatId: String, userId: String?): Single<List<GroupChatMemberRealmModel>> =
        queryList { realm -> members(realm, groupChatId, userId) }

    override fun getObservableGroupChatMembers(groupChatId: String): Observable<List<GroupChatMemberRealmModel>> =
        queryListWithLiveUpdating { realm -> members(realm, groupChatId) }

    override fun storeGroupChatMember(groupChatMember: GroupChatMemberRealmModel): Completable =
        commitTransaction(CreateOrUpdateTransaction(groupChatMember))

    override fun replaceMembersForGroupChat(groupChatMembers: List<GroupChatMemberRealmModel>, groupChatId: String): Completable =
        commitTransaction(ReplaceTransaction(groupChatMembers) { realm -> members(realm, groupChatId) })

    override fun removeGroupChatMember(groupChatId: String, userId: String): Completable =
        commitTransaction(DeleteIfExistsTransaction { realm -> members(realm, groupChatId, userId) })

    override fun removeGroupChatMembers(groupChatId: String): Completable =
        commitTransaction(DeleteIfExistsTransaction { realm -> members(realm, groupChatId) })

    private fun groupChats(realm: Realm, groupChatIds: Set<String>): RealmQuery<GroupChatRealmModel> =
        realm.where(GroupChatRealmModel::class.java).`in`("id", groupChatIds.toTypedArray())

    private fun members(realm: Realm, groupChatId: String, userId: String? = null): RealmQuery<GroupChatMemberRealmModel> =
        realm.where(GroupChatMemberRealmModel::class.java).equalTo("groupChatId", groupChatId)
            .apply { if (userId != null) equalTo("userId", userId) }
}

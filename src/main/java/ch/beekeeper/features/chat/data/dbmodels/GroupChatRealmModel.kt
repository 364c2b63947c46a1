package ch.beekeeper.features.chat.data.dbmodels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class GroupChatRealmModel(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var description: String? = null,
    var avatar: String? = null,
    var canAddMember: Boolean = false,
    var canLeave: Boolean = false,
    override var cacheTimestamp: Long = System.currentTimeMillis(),
    var canUpdateTitle: Boolean = false,
    var canUpdateDescription: Boolean = false,
    var canUpdateAvatar: Boolean = false,
) : RealmObject(), CacheableRealmModel

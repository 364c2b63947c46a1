// Stand-in for the app's REST backend: its in-memory state (the signed-in user, tenant and XMPP
// config, profiles, group chats with members, message translations and translation consent, uploads).
// BackendServer runs every request while holding this object's monitor.
package stubs.backend

import com.google.gson.annotations.SerializedName

class BackendState {

    class Profile(
        @SerializedName("user_id") val userId: String,
        var name: String,
        @SerializedName("first_name") var firstName: String? = null,
        @SerializedName("display_name_extension") var displayNameExtension: String? = null,
        @SerializedName("avatar_url") var avatarUrl: String? = null,
        @SerializedName("is_suspended") var isSuspended: Boolean = false,
        @SerializedName("is_deleted") var isDeleted: Boolean = false,
        @SerializedName("is_global_admin") var isGlobalAdmin: Boolean = false,
    )

    class XmppConfig(
        var host: String,
        var port: Int,
        @SerializedName("xmpp_domain") var xmppDomain: String,
        var username: String,
        var secret: String,
        @SerializedName("jid_pattern") var jidPattern: String,
        @SerializedName("muc_light_jid_pattern") var mucLightJidPattern: String,
    )

    class GroupChat(
        val id: String,
        var title: String,
        var description: String? = null,
        var avatar: String? = null,
        /** user id to role ("admin" or "member"), in joining order */
        @Transient val members: LinkedHashMap<String, String> = LinkedHashMap(),
    )

    class Member(@SerializedName("user_id") val userId: String, val role: String)

    /** Told of each group change the routes make (by the signed-in user), as the chat server must be; set where both run. */
    class GroupChatListener(
        val created: (groupId: String, title: String, creator: String, members: Collection<String>) -> Unit,
        val memberAdded: (groupId: String, actor: String, member: String) -> Unit,
        val memberRemoved: (groupId: String, actor: String, member: String) -> Unit,
        val updated: (groupId: String, actor: String, title: String?, description: String?, avatar: String?) -> Unit,
    )

    /** unset until [seedFromSettings] or a test sets it */
    lateinit var currentUserId: String
    val tenantConfig = LinkedHashMap<String, Any?>()
    /** unset until [seedFromSettings] or a test sets it */
    lateinit var xmppConfig: XmppConfig
    val profiles = LinkedHashMap<String, Profile>()
    val groupChats = LinkedHashMap<String, GroupChat>()
    var groupChatListener: GroupChatListener? = null
    /** stanza id to target language to translated body */
    val translations = HashMap<String, MutableMap<String, String>>()
    /** users who agreed to send message texts for translation */
    val translationConsents = HashSet<String>()
    /** upload key to the signature its token carries; the storage takes a file only with both */
    val uploadTokens = HashMap<String, String>()
    /** files on the storage server by key */
    val storedFiles = HashMap<String, ByteArray>()
    /** the largest file the storage server takes, in bytes */
    var maxUploadSize: Long = 100L * 1024 * 1024
    /** registered media and file attachments by id */
    val registeredFiles = LinkedHashMap<Int, Map<String, Any?>>()
    /** streams, posts, comments, their translations and the users' passwords and invitations */
    val streams = StreamsState()
    private var nextGroupChatId = 1

    fun addProfile(profile: Profile) = profile.also { profiles[it.userId] = it }

    fun addGroupChat(title: String, members: Map<String, String>, id: String = "group-${nextGroupChatId++}") =
        GroupChat(id, title).also {
            it.members.putAll(members)
            groupChats[id] = it
        }

    /**
     * Seeds the signed-in user, the tenant config's TLS flag for chat and the XMPP config that
     * points at the XMPP stand-in from settings ([setting] reads a key with a default).
     */
    fun seedFromSettings(setting: (String, String) -> String) {
        currentUserId = setting("backend.userId", "user-1")
        tenantConfig["xmpp_ssl"] = setting("xmpp.ssl", "false").toBoolean()
        addProfile(Profile(currentUserId, setting("backend.userName", "Signed-in User")))
        val domain = setting("xmpp.domain", "localhost")
        xmppConfig = XmppConfig(
            host = setting("xmpp.host", "127.0.0.1"),
            port = setting("xmpp.port", "5222").toInt(),
            xmppDomain = domain,
            username = setting("xmpp.username", currentUserId),
            secret = setting("xmpp.secret", "secret"),
            jidPattern = setting("xmpp.jidPattern", "%s@$domain"),
            mucLightJidPattern = setting("xmpp.mucLightJidPattern", "%s@muclight.$domain"),
        )
    }
}

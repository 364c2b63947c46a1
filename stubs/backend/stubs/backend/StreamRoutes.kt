// Stand-in for the app's REST backend: streams with their posts and comments (likes, subscriptions,
// reports, favourites, pins, locks, polls, moving, deleting), post and comment translations, and
// the signed-in user's account (update, password, creating and inviting users), acting on
// StreamsState. Answers are seen by the signed-in user: "liked_by_user" and the like are theirs.
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import stubs.backend.BackendServer.HttpError
import stubs.backend.BackendServer.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class StreamsState {

    class Stream(val id: Int, var name: String, val admins: MutableSet<String> = HashSet(), var unread: Int = 0)

    class Option(val id: Int, val text: String, val voters: MutableSet<String> = HashSet())

    class Post(
        val id: Int,
        var streamId: Int,
        val authorId: String,
        var status: String,
        val created: String,
        var title: String?,
        var text: String?,
        val uuid: String?,
        var labels: List<String>,
        var media: List<Map<String, Any?>>,
        var files: List<Map<String, Any?>>,
        val options: List<Option>,
        val likes: MutableSet<String> = HashSet(),
        val subscribers: MutableSet<String> = HashSet(),
        val reporters: MutableSet<String> = HashSet(),
        val favoritedBy: MutableSet<String> = HashSet(),
        var sticky: Boolean = false,
        var locked: Boolean = false,
    )

    class Comment(val id: Int, val postId: Int, val authorId: String, var text: String)

    val streams = LinkedHashMap<Int, Stream>()
    val posts = LinkedHashMap<Int, Post>()
    val comments = LinkedHashMap<Int, Comment>()
    /** post id to target language to translated title and text */
    val postTranslations = HashMap<Int, MutableMap<String, Pair<String?, String>>>()
    /** comment id to target language to translated text */
    val commentTranslations = HashMap<Int, MutableMap<String, String>>()
    /** user id to password */
    val passwords = HashMap<String, String>()
    /** ids of the users sent an invitation */
    val invitedUsers = LinkedHashSet<String>()
    private var nextId = 1
    private var clock = System.currentTimeMillis()

    fun nextId() = nextId++

    /** Creation times one millisecond apart, so posts made in a row keep their order. */
    fun now(): String = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(clock++))

    fun addStream(name: String, admins: Set<String> = emptySet()) = Stream(nextId(), name, admins.toMutableSet()).also { streams[it.id] = it }

    fun addPost(streamId: Int, authorId: String, text: String, title: String? = null, labels: List<String> = emptyList(), status: String = PUBLISHED) =
        Post(nextId(), streamId, authorId, status, now(), title, text, null, labels, emptyList(), emptyList(), emptyList()).also { posts[it.id] = it }

    fun addComment(postId: Int, authorId: String, text: String) = Comment(nextId(), postId, authorId, text).also { comments[it.id] = it }

    companion object {
        const val PUBLISHED = "published"
        const val PREPARED = "prepared"
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}

internal object StreamRoutes {
    private class MediumRef(val id: Int?)
    private class OptionText(val text: String?)
    private class PostBody(
        val title: String?,
        val text: String?,
        val labels: List<String>?,
        val media: List<MediumRef>?,
        val files: List<MediumRef>?,
        val options: List<OptionText>?,
        val uuid: String?,
        val sticky: Boolean?,
        val locked: Boolean?,
    )
    private class MoveBody(@SerializedName("stream_id") val streamId: Int?)
    private class CommentBody(val text: String?)
    private class UserBody(val name: String?, @SerializedName("is_global_admin") val isGlobalAdmin: Boolean?, val email: String?)
    private class PasswordBody(@SerializedName("old_password") val oldPassword: String?, @SerializedName("new_password") val newPassword: String?)

    fun register(server: BackendServer) {
        val state = server.state
        val streams = state.streams
        fun me() = state.currentUserId

        fun badRequest(message: String): Nothing = throw HttpError(400, "bad_request", message)
        fun forbidden(message: String): Nothing = throw HttpError(403, "forbidden", message)
        fun stream(id: Int) = streams.streams[id] ?: throw HttpError(404, "not_found", "No stream $id")
        fun post(request: BackendServer.Request) = request.path.getValue("postId").toInt().let {
            streams.posts[it] ?: throw HttpError(404, "not_found", "No post $it")
        }
        fun comment(request: BackendServer.Request) = request.path.getValue("commentId").toInt().let {
            streams.comments[it] ?: throw HttpError(404, "not_found", "No comment $it")
        }
        fun isAdminOf(stream: StreamsState.Stream) = me() in stream.admins || state.profiles[me()]?.isGlobalAdmin == true
        fun checkAdmin(post: StreamsState.Post) {
            if (!isAdminOf(stream(post.streamId))) forbidden("Only admins of the stream may do this")
        }

        fun media(refs: List<MediumRef>?) = refs.orEmpty().map {
            it.id?.let(state.registeredFiles::get) ?: badRequest("No uploaded file ${it.id}")
        }

        fun json(post: StreamsState.Post, withComments: Boolean = false): JsonObject {
            val fields = linkedMapOf(
                "id" to post.id, "stream_id" to post.streamId, "status" to post.status, "created" to post.created,
                "title" to post.title, "text" to post.text, "uuid" to post.uuid, "labels" to post.labels,
                "media" to post.media, "files" to post.files,
                "options" to post.options.map { mapOf("id" to it.id, "text" to it.text, "vote_count" to it.voters.size, "voted_by_user" to (me() in it.voters)) },
                "like_count" to post.likes.size, "liked_by_user" to (me() in post.likes),
                "subscribed_by_user" to (me() in post.subscribers), "reported_by_user" to (me() in post.reporters),
                "is_favorite" to (me() in post.favoritedBy), "is_sticky" to post.sticky, "is_locked" to post.locked,
            )
            if (withComments) fields["comments"] = streams.comments.values.filter { it.postId == post.id }.takeLast(100).map(::commentJson)
            return BackendServer.gson.toJsonTree(fields) as JsonObject
        }

        fun postAnswer(post: StreamsState.Post) = Response(200, json(post))

        // ---- posts of a stream ---------------------------------------------------------------
        server.route("POST", "streams/{streamId}/posts") { request ->
            val stream = stream(request.path.getValue("streamId").toInt())
            val body = request.body(PostBody::class.java)
            // A repeated create (same uuid) gives the post made the first time.
            streams.posts.values.firstOrNull { body.uuid != null && it.uuid == body.uuid }?.let { return@route postAnswer(it) }
            val options = body.options.orEmpty().mapNotNull { it.text?.takeIf(String::isNotBlank) }
            val media = media(body.media)
            if (body.text.isNullOrBlank() && options.isEmpty() && media.isEmpty()) badRequest("A post needs a text, a poll or media")
            val post = StreamsState.Post(
                streams.nextId(), stream.id, me(), StreamsState.PUBLISHED, streams.now(), body.title, body.text, body.uuid,
                body.labels.orEmpty(), media, emptyList(), options.map { StreamsState.Option(streams.nextId(), it) },
            )
            post.subscribers += me()
            streams.posts[post.id] = post
            Response(201, json(post))
        }
        server.route("GET", "streams/{streamId}/posts") { request ->
            val stream = stream(request.path.getValue("streamId").toInt())
            val filter = request.query["filter"]
            val status = if (filter != null && StreamsState.PREPARED in filter) StreamsState.PREPARED else StreamsState.PUBLISHED
            val label = request.query["labels"].orEmpty()
            val before = request.query["before"]
            val limit = request.query["limit"]?.toIntOrNull() ?: 20
            val page = streams.posts.values
                .filter { it.streamId == stream.id && it.status == status && (label.isEmpty() || label in it.labels) }
                .filter { before == null || it.created < before }
                .sortedByDescending { it.created }
                .take(limit)
            Response(200, page.map { json(it) })
        }

        // ---- one post ------------------------------------------------------------------------
        server.route("GET", "posts/{postId}") { request -> Response(200, json(post(request), withComments = true)) }
        server.route("PUT", "posts/{postId}") { request ->
            val post = post(request)
            val body = request.body(PostBody::class.java)
            when {
                body.sticky != null -> {
                    checkAdmin(post)
                    post.sticky = body.sticky
                }
                body.locked != null -> {
                    checkAdmin(post)
                    post.locked = body.locked
                }
                else -> {
                    if (post.authorId != me()) forbidden("Only the author may edit the post")
                    val media = media(body.media)
                    if (body.text.isNullOrBlank() && post.options.isEmpty() && media.isEmpty()) badRequest("A post needs a text, a poll or media")
                    post.title = body.title
                    post.text = body.text
                    post.labels = body.labels.orEmpty()
                    post.media = media
                    post.files = media(body.files)
                }
            }
            postAnswer(post)
        }
        server.route("DELETE", "posts/{postId}") { request ->
            val post = post(request)
            if (post.authorId != me()) forbidden("Only the author may delete the post")
            streams.posts.remove(post.id)
            Response(200, null)
        }
        server.route("POST", "posts/{postId}/kill") { request ->
            val post = post(request)
            checkAdmin(post)
            streams.posts.remove(post.id)
            Response(200, null)
        }

        fun toggle(path: String, set: (StreamsState.Post) -> MutableSet<String>, check: (StreamsState.Post) -> Unit = {}) {
            server.route("POST", "posts/{postId}/$path") { request ->
                post(request).also(check).also { set(it) += me() }.let(::postAnswer)
            }
            server.route("DELETE", "posts/{postId}/$path") { request ->
                post(request).also(check).also { set(it) -= me() }.let(::postAnswer)
            }
        }
        toggle("like", { it.likes }) { if (it.locked) forbidden("The post is locked") }
        toggle("subscribe", { it.subscribers })
        toggle("favorite", { it.favoritedBy })
        server.route("POST", "posts/{postId}/report") { request ->
            val post = post(request)
            if (!post.reporters.add(me())) badRequest("The post is reported already")
            postAnswer(post)
        }
        server.route("POST", "posts/{postId}/vote/{optionId}") { request ->
            val post = post(request)
            val optionId = request.path.getValue("optionId").toInt()
            val option = post.options.firstOrNull { it.id == optionId } ?: throw HttpError(404, "not_found", "No option $optionId")
            if (post.options.any { me() in it.voters }) badRequest("Voted already")
            option.voters += me()
            postAnswer(post)
        }
        server.route("GET", "posts/{postId}/move_destinations") { request ->
            val post = post(request)
            val destinations = streams.streams.values.filter { it.id != post.streamId && isAdminOf(it) }
            Response(200, destinations.map { mapOf("id" to it.id, "name" to it.name) })
        }
        server.route("POST", "posts/{postId}/move") { request ->
            val post = post(request)
            val target = stream(request.body(MoveBody::class.java).streamId ?: badRequest("No stream_id"))
            checkAdmin(post)
            if (!isAdminOf(target)) forbidden("Not an admin of stream ${target.id}")
            post.streamId = target.id
            postAnswer(post)
        }
        server.route("GET", "posts/{postId}/likes") { request ->
            Response(200, post(request).likes.mapNotNull { state.profiles[it] }.map(::profileJson))
        }

        // ---- comments ------------------------------------------------------------------------
        server.route("PUT", "comments/{commentId}") { request ->
            val comment = comment(request)
            if (comment.authorId != me()) forbidden("Only the author may edit the comment")
            val text = request.body(CommentBody::class.java).text?.takeIf { it.isNotBlank() } ?: badRequest("A comment needs a text")
            comment.text = text
            Response(200, commentJson(comment))
        }

        // ---- translations --------------------------------------------------------------------
        server.route("GET", "posts/{postId}/translation") { request ->
            val post = post(request)
            val language = request.query["target_language"] ?: badRequest("No target language")
            val (title, text) = streams.postTranslations[post.id]?.get(language)
                ?: throw HttpError(404, "not_found", "No translation of post ${post.id} into $language")
            // Without rich text the translation comes as plain text.
            val plain = request.query["rich_text"] != "true"
            Response(200, mapOf("id" to post.id, "title" to title, "text" to if (plain) text.replace(Regex("<[^>]*>"), "") else text, "target_language" to language))
        }
        server.route("GET", "comments/{commentId}/translation") { request ->
            val comment = comment(request)
            val language = request.query["target_language"] ?: badRequest("No target language")
            val text = streams.commentTranslations[comment.id]?.get(language)
                ?: throw HttpError(404, "not_found", "No translation of comment ${comment.id} into $language")
            Response(200, mapOf("id" to comment.id, "text" to text, "target_language" to language))
        }

        // ---- users ---------------------------------------------------------------------------
        server.route("PUT", "users/me") { request ->
            val profile = state.profiles[me()] ?: throw HttpError(404, "not_found", "No profile for the signed-in user")
            request.body(UserBody::class.java).name?.takeIf { it.isNotBlank() }?.let { profile.name = it }
            Response(200, userJson(profile))
        }
        server.route("PUT", "users/me/password") { request ->
            val body = request.body(PasswordBody::class.java)
            if (streams.passwords[me()] == null || body.oldPassword != streams.passwords[me()]) badRequest("The old password is wrong")
            val newPassword = body.newPassword?.takeIf { it.length >= 8 } ?: badRequest("The new password needs 8 characters or more")
            streams.passwords[me()] = newPassword
            Response(200, null)
        }
        server.route("POST", "users") { request ->
            if (state.profiles[me()]?.isGlobalAdmin != true) forbidden("Only admins may create users")
            val body = request.body(UserBody::class.java)
            val name = body.name?.takeIf { it.isNotBlank() } ?: badRequest("A user needs a name")
            val profile = state.addProfile(BackendState.Profile("invited-${streams.nextId()}", name, isGlobalAdmin = body.isGlobalAdmin == true, email = body.email))
            Response(201, userJson(profile))
        }
        server.route("POST", "users/{userId}/invite") { request ->
            if (state.profiles[me()]?.isGlobalAdmin != true) forbidden("Only admins may invite users")
            val userId = request.path.getValue("userId")
            if (userId !in state.profiles) throw HttpError(404, "not_found", "No user $userId")
            streams.invitedUsers += userId
            Response(200, null)
        }
        server.route("GET", "profiles/{usernameOrId}") { request ->
            val key = request.path.getValue("usernameOrId")
            val profile = if (request.query["by_user_id"] == "true") state.profiles[key] else state.profiles.values.firstOrNull { it.name == key }
            Response(200, mapOf("profile" to profileJson(profile ?: throw HttpError(404, "not_found", "No profile $key"))))
        }
    }

    private fun commentJson(comment: StreamsState.Comment) = mapOf("id" to comment.id, "post_id" to comment.postId, "text" to comment.text)

    private fun profileJson(profile: BackendState.Profile) =
        mapOf("id" to profile.userId, "name" to profile.name, "displayName" to profile.name, "avatar" to profile.avatarUrl, "isSuspended" to profile.isSuspended)

    private fun userJson(profile: BackendState.Profile) =
        mapOf("id" to profile.userId, "name" to profile.name, "is_global_admin" to profile.isGlobalAdmin)
}

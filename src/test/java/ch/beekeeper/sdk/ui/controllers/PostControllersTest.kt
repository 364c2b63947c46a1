/*
 * Drives the post, comment, translation and user controllers end to end against a BackendServer
 * running in the test process and a Realm database under Robolectric, checking both the server's
 * state and what was stored locally. Each test seeds the server through state.streams or
 * state.profiles, builds a controller on the application context, and blocks on its Completables,
 * reading results from the holders the controllers return after update or fetchNext. Refused calls
 * end with a BeekeeperServiceException whose HTTP status code is asserted. Before each test the
 * preferences point the client at the server's tenant domain with the access token; afterwards the
 * Realm and the server are closed.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.Repository
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamSelfRealmModel
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import io.reactivex.Completable
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import stubs.backend.StreamsState

/** The post, comment, translation and user controllers, through the UI graph, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PostControllersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The server starts when the test instance is built, so every test gets fresh server state;
     * stop closes it.
     */
    private val backend = BackendServer(TOKEN).start()
    private val state = backend.state
    private val streams = state.streams
    /**
     * Opened in signIn after the preferences are written and closed in stop.
     */
    private lateinit var realm: Realm

    @Before
    fun signIn() {
        // The lambda returns each default unchanged, so the state is seeded purely with defaults.
        state.seedFromSettings { _, default -> default }
        // https = false makes the client talk plain HTTP to the local server's tenant domain.
        AppPreferences(context).apply { tenantDomain = backend.tenantDomain; https = false }
        UserPreferences(context).accessToken = TOKEN
        realm = RealmFactory(context).getRealm()
        Analytics()
    }

    @After
    fun stop() {
        realm.close()
        backend.close()
    }

    /**
     * blockingGet on a Completable returns the error it ended with, or null on success; the cast
     * then throws on null, so an unexpected success fails the test.
     */
    private fun Completable.error() = blockingGet() as BeekeeperServiceException

    /**
     * Reads the post from this test's Realm, showing what the controllers stored locally; null
     * once deleted.
     */
    private fun storedPost(id: Int) = Repository.getPostById(realm, id)

    @Test
    fun `posts are paged by stream and label, pending ones kept apart, and the stream marked read`() {
        val stream = streams.addStream("News")
        // 25 posts, with every fifth one (0, 5, 10, 15, 20) labelled "big".
        repeat(25) { streams.addPost(stream.id, "user-2", "Post $it", labels = if (it % 5 == 0) listOf("big") else emptyList()) }
        // The prepared post is not published, so it stays out of the normal pages.
        streams.addPost(stream.id, "user-2", "Waiting", status = StreamsState.PREPARED)
        // A local stream row with three unread posts lets the test see loading posts reset the
        // unread count to 0.
        realm.executeTransaction {
            it.copyToRealm(StreamRealmModel().apply { id = stream.id; self = StreamSelfRealmModel(unread = 3) })
        }
        val controller = PostController(context)

        // An empty label means no label filter.
        val posts = controller.getPosts(stream.id, "")
        posts.update().blockingAwait()
        // The first page holds 20 of the 25 posts, newest first; fetchNext brings the other 5 and
        // ends paging.
        assertEquals(20, posts.items.size)
        assertEquals("Post 24", posts.items.first().text)
        assertEquals(0, Repository.getStreamById(realm, stream.id)?.self?.unread)
        assertTrue(posts.hasMore)
        posts.fetchNext().blockingAwait()
        assertEquals((24 downTo 0).map { "Post $it" }, posts.items.map { it.text })
        assertFalse(posts.hasMore)

        // Pending posts are stored apart: the list still has 25 items while Realm holds the
        // waiting post with status prepared.
        controller.loadPendingPosts(stream.id).blockingAwait()
        assertEquals(25, posts.items.size)
        assertEquals(listOf("Waiting"), realm.where(ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel::class.java)
            .equalTo("status", "prepared").findAll().map { it.text })

        val labelled = controller.getPosts(stream.id, "big")
        labelled.update().blockingAwait()
        // Only the five labelled posts come back, newest first, in one short page.
        assertEquals(listOf("Post 20", "Post 15", "Post 10", "Post 5", "Post 0"), labelled.items.map { it.text })
        assertFalse(labelled.hasMore)
    }

    @Test
    fun `a post is published once per uuid, edited by its author, voted on and deleted`() {
        val stream = streams.addStream("News")
        val controller = PostController(context)
        val create = controller.createPost(stream.id, "Title", "Hello", listOf("a"), emptyList(),
            listOf(PollOptionRealmModel(text = "Yes"), PollOptionRealmModel(text = "No")), "uuid-1")

        // Running the same create twice with one uuid leaves a single post on the server.
        create.blockingAwait()
        create.blockingAwait()
        val created = streams.posts.values.single()
        val stored = storedPost(created.id)!!
        assertEquals(listOf("Title", "Hello", "published"), listOf(stored.title, stored.text, stored.status))
        assertEquals(listOf("Yes", "No"), stored.options.map { it.text })
        // An empty title with blank text is refused with 400.
        assertEquals(400, controller.createPost(stream.id, "", " ", emptyList(), emptyList(), emptyList(), "uuid-2").error().statusCode)

        controller.editPost(created.id, "Title", "Hello again", listOf("a", "b"), emptyList()).blockingAwait()
        assertEquals("Hello again" to listOf("a", "b"), storedPost(created.id)!!.run { text to labels.toList() })

        controller.voteOnPost(created.id, created.options[1].id).blockingAwait()
        // The vote goes to the second option, so the counts become 0 and 1.
        assertEquals(listOf(0, 1), storedPost(created.id)!!.options.map { it.voteCount })

        val othersPost = streams.addPost(stream.id, "user-2", "Not mine")
        // The other user's post is loaded first so it exists locally before the refused edit and
        // delete.
        controller.getPost(othersPost.id).update().blockingAwait()
        assertEquals(403, controller.editPost(othersPost.id, "", "Changed", emptyList(), emptyList()).error().statusCode)
        assertEquals(403, controller.deletePost(othersPost.id).error().statusCode)
        // The refused edit leaves the stored text unchanged.
        assertEquals("Not mine", storedPost(othersPost.id)!!.text)

        controller.deletePost(created.id).blockingAwait()
        assertNull(storedPost(created.id))
        // Deletion removes the post both from Realm and from the server's map.
        assertFalse(created.id in streams.posts)
    }

    @Test
    fun `actions show at once, and are reverted when the server refuses them`() {
        // Only user-2 administers this stream, so the signed-in user-1 may like, subscribe and
        // favourite but not pin.
        val stream = streams.addStream("News", admins = setOf("user-2"))
        val post = streams.addPost(stream.id, "user-2", "Hello")
        val controller = PostController(context)
        val postData = controller.getPost(post.id)
        postData.update().blockingAwait()

        controller.likePost(post.id, true).blockingAwait()
        controller.subscribePost(post.id, true).blockingAwait()
        controller.favoritePost(post.id, true).blockingAwait()
        assertEquals(listOf(true, true, true), postData.item!!.run { listOf(isLikedByUser, isSubscribedByUser, isFavorite) })
        assertEquals(1, postData.item!!.likeCount)
        // The server records the like under the signed-in user's id.
        assertEquals(setOf("user-1"), post.likes)

        // Not an admin of the stream: the pin shows while the server is asked, then goes.
        val pin = synchronized(state) {
            val pin = controller.pinPost(post.id, true).test()
            val deadline = System.currentTimeMillis() + 5_000
            while (storedPost(post.id)?.isSticky != true) {
                assertTrue(System.currentTimeMillis() < deadline)
                Thread.sleep(10)
            }
            pin
        }
        // Once the monitor is released the server answers 403 and the sticky flag is reverted.
        pin.await()
        assertEquals(403, (pin.errors().single() as BeekeeperServiceException).statusCode)
        assertFalse(storedPost(post.id)!!.isSticky)

        // With the post locked on the server, the unlike fails with 403 and the local state goes
        // back to liked with a count of 1.
        post.locked = true
        assertEquals(403, controller.likePost(post.id, false).error().statusCode)
        assertEquals(true to 1, storedPost(post.id)!!.run { isLikedByUser to likeCount })

        controller.reportPost(post.id).blockingAwait()
        // A second report of the same post is refused with 400, while the first report stays
        // marked.
        assertEquals(400, controller.reportPost(post.id).error().statusCode)
        assertTrue(storedPost(post.id)!!.isReportedByUser)

        // As an admin, the lock and the move go through.
        stream.admins += "user-1"
        val target = streams.addStream("Archive", admins = setOf("user-1"))
        controller.lockPost(post.id, false).blockingAwait()
        assertFalse(storedPost(post.id)!!.isLocked)
        val destinations = controller.getMoveDestinationsForPost(post.id)
        destinations.update().blockingAwait()
        // Only the new stream is offered; the post's own stream is not, although user-1 now
        // administers it too.
        assertEquals(listOf("Archive"), destinations.items.map { it.name })
        controller.movePost(post.id, target.id).blockingAwait()
        assertEquals(target.id, storedPost(post.id)!!.streamId)
    }

    @Test
    fun `comments are loaded with their post and edited by their author`() {
        val post = streams.addPost(streams.addStream("News").id, "user-2", "Hello")
        val mine = streams.addComment(post.id, "user-1", "Frist")
        val others = streams.addComment(post.id, "user-2", "Nice")
        // Comments reach Realm by loading their post, so the comment controller can read them
        // locally.
        PostController(context).getPost(post.id).update().blockingAwait()
        val controller = CommentController(context)

        assertEquals("Frist", controller.getComment(mine.id)?.text)
        controller.editComment(mine.id, "First").blockingAwait()
        assertEquals("First", controller.getComment(mine.id)?.text)
        // Whitespace-only text is refused with 400; another user's comment is refused with 403 and
        // keeps its text.
        assertEquals(400, controller.editComment(mine.id, "  ").error().statusCode)
        assertEquals(403, controller.editComment(others.id, "Mine now").error().statusCode)
        assertEquals("Nice", controller.getComment(others.id)?.text)
    }

    @Test
    fun `translations are fetched into the target language and deleted locally`() {
        val post = streams.addPost(streams.addStream("News").id, "user-2", "<b>Hallo</b>")
        val comment = streams.addComment(post.id, "user-2", "Gut")
        streams.postTranslations[post.id] = mutableMapOf("en" to ("Title" to "<b>Hello</b>"))
        streams.commentTranslations[comment.id] = mutableMapOf("en" to "Good")
        val controller = TranslationController(context)
        // The target language here is "en", matching the seeded translations.
        assertEquals("en", controller.targetLanguage)

        // The flag selects rich text: false gives the text with the markup removed, true keeps the
        // HTML.
        val plain = controller.getPostTranslation(post.id, false)
        plain.update().blockingAwait()
        assertEquals("Hello", plain.item?.text)
        val rich = controller.getPostTranslation(post.id, true)
        rich.update().blockingAwait()
        assertEquals("<b>Hello</b>", rich.item?.text)
        controller.deletePostTranslation(post.id).blockingAwait()
        // After deletion no translation is held locally, without any further update.
        assertNull(controller.getPostTranslation(post.id, true).item)

        val commentTranslation = controller.getCommentTranslation(comment.id)
        commentTranslation.update().blockingAwait()
        assertEquals("Good", commentTranslation.item?.text)
        // Clearing the server's translations first makes the later update fail with 404 instead of
        // fetching it again.
        streams.commentTranslations.clear()
        controller.deleteCommentTranslation(comment.id).blockingAwait()
        assertEquals(404, commentTranslation.update().error().statusCode)
        // The failed update leaves the item null.
        assertNull(commentTranslation.item)
    }

    @Test
    fun `the current user is loaded, renamed with their profile, changes the password and invites as an admin`() {
        streams.passwords["user-1"] = "old-secret"
        val controller = UserController(context)
        val user = controller.getCurrentUser()
        // Clearing the stored user id shows that loading the current user writes it back.
        UserPreferences(context).userId = ""

        user.update().blockingAwait()
        assertEquals("user-1" to "Signed-in User", user.item!!.run { id to name })
        assertEquals("user-1", UserPreferences(context).userId)

        // Renaming the user also renames the matching profile row in Realm.
        controller.updateUser(UserRealmModel().apply { id = "user-1"; name = "Ann" }).blockingAwait()
        assertEquals("Ann", user.item!!.name)
        assertEquals("Ann", realm.where(ProfileRealmModel::class.java).equalTo("id", "user-1").findFirst()?.name)

        // A wrong current password is refused with 400; the right one stores the new password on
        // the server.
        assertEquals(400, controller.updatePassword("wrong", "new-secret").error().statusCode)
        controller.updatePassword("old-secret", "new-secret").blockingAwait()
        assertEquals("new-secret", streams.passwords["user-1"])

        val newcomer = UserRealmModel().apply { name = "Bob" }
        // Inviting needs global admin rights: 403 before the flag is set, success after.
        assertEquals(403, controller.inviteUser(newcomer).error().statusCode)
        state.profiles.getValue("user-1").isGlobalAdmin = true
        controller.inviteUser(newcomer).blockingAwait()
        // The invite creates a profile on the server, found here through the invited ids.
        assertEquals(listOf("Bob"), streams.invitedUsers.map { state.profiles.getValue(it).name })
    }

    private companion object {
        const val TOKEN = "posts-token"
    }
}

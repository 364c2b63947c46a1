package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostDraftRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.FragmentHostActivity
import ch.beekeeper.sdk.ui.activities.PollEditorActivity
import ch.beekeeper.sdk.ui.activities.UserSelectorActivity
import ch.beekeeper.sdk.ui.controllers.PostController
import ch.beekeeper.sdk.ui.customviews.FlowLayout
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import io.realm.Realm
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import stubs.backend.BackendState

/** The post and comment editors, started in their host activity, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class EditorsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendServer(TOKEN).start()
    private val streams = backend.state.streams
    private val stream = streams.addStream("News")
    private lateinit var realm: Realm

    @Before
    fun signIn() {
        backend.state.seedFromSettings { _, default -> default }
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

    private fun open(builder: FragmentBuilder<*>): Activity =
        Robolectric.buildActivity(FragmentHostActivity::class.java, FragmentHostActivity.IntentBuilder(builder).build(context))
            .setup().get()

    private inline fun <reified T> Activity.fragment() =
        (this as FragmentHostActivity).supportFragmentManager.findFragmentById(android.R.id.content) as T

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun drafts() = realm.where(PostDraftRealmModel::class.java).findAll()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun `a new post takes the shared text, is saved as a draft on its own, and is published`() {
        val activity = open(StreamPostEditorFragment.Builder(stream.id).text("Shared hello"))
        assertEquals("Shared hello", activity.field(R.id.beekeeper_stream_addpost_text).text.toString())
        activity.field(R.id.beekeeper_stream_addpost_title).setText("Hi all")

        shadowOf(Looper.getMainLooper()).idleFor(10.seconds.toJavaDuration())
        assertEquals("Hi all" to "Shared hello", drafts().single().run { title to text })

        activity.fragment<StreamPostEditorFragment>().save()
        waitUntil { activity.isFinishing }
        val post = streams.posts.values.single()
        assertEquals("Hi all" to "Shared hello", post.title to post.text)
        assertEquals("Shared hello", realm.where(PostRealmModel::class.java).findFirst()?.text)
        assertTrue(drafts().isEmpty())
    }

    @Test
    fun `a post is edited from a draft of it, and an edit given up leaves it as it was`() {
        val post = streams.addPost(stream.id, "user-1", "Hello")
        PostController(context).getPost(post.id).update().blockingAwait()

        val editor = open(StreamPostEditorFragment.Builder(stream.id, post.id))
        assertEquals("Edit post", editor.title)
        editor.field(R.id.beekeeper_stream_addpost_text).setText("Hello again")
        editor.fragment<StreamPostEditorFragment>().save()
        waitUntil { editor.isFinishing }
        assertEquals("Hello again", post.text)

        val abandoned = open(StreamPostEditorFragment.Builder(stream.id, post.id))
        abandoned.field(R.id.beekeeper_stream_addpost_text).setText("Never mind")
        abandoned.onBackPressed()
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { abandoned.isFinishing }
        assertEquals("Hello again", post.text)
        assertTrue(drafts().isEmpty())

        // A post that is gone closes the editor at once.
        assertTrue(open(StreamPostEditorFragment.Builder(stream.id, 404)).isFinishing)
    }

    @Test
    fun `a picked photo joins the draft, blocks saving while it uploads, and Remove takes it off`() {
        val photo = File(context.cacheDir, "photo.png").apply { writeBytes(ByteArray(16)) }
        val activity = open(StreamPostEditorFragment.Builder(stream.id))
        activity.field(R.id.beekeeper_stream_addpost_text).setText("With a photo")
        activity.fragment<StreamPostEditorFragment>()
            .onActivityResult(83, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val upload = realm.where(FileUploadRealmModel::class.java).findFirst()!!
        assertEquals("image/png" to "post", upload.mimeType to upload.origin)
        assertEquals(1, drafts().single().mediumWrappers.size)

        activity.fragment<StreamPostEditorFragment>().save()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(streams.posts.isEmpty())

        val thumbnails = activity.findViewById<FlowLayout>(R.id.beekeeper_stream_addpost_thumbnails)
        waitUntil { thumbnails.childCount == 1 }
        thumbnails.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drafts().single().mediumWrappers.isEmpty())
        assertEquals(5, upload.status)
    }

    @Test
    fun `a comment is edited by its author, and a comment that is gone closes the editor`() {
        val post = streams.addPost(stream.id, "user-2", "Hello")
        val comment = streams.addComment(post.id, "user-1", "Frist")
        PostController(context).getPost(post.id).update().blockingAwait()

        val editor = open(CommentEditorFragment.Builder(comment.id))
        assertEquals("Frist", editor.field(R.id.edit_text).text.toString())
        editor.field(R.id.edit_text).setText("First")
        editor.fragment<CommentEditorFragment>().saveComment()
        waitUntil { editor.isFinishing }
        assertEquals("First", comment.text)

        assertTrue(open(CommentEditorFragment.Builder(404)).isFinishing)
        assertNull(streams.comments[404])
    }

    @Test
    fun `a video over the size limit skips compression, fails the upload's size check and leaves with a warning`() {
        UserPreferences(context).setTenantConfigJson(
            """{"max_media_on_post": 20, "max_video_upload_size": 1000, "max_video_upload_size_admin": 1000}"""
        )
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4000)) }
        val activity = open(StreamPostEditorFragment.Builder(stream.id))
        activity.fragment<StreamPostEditorFragment>()
            .onActivityResult(83, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        val upload = realm.where(FileUploadRealmModel::class.java).findFirst()!!
        assertEquals("video/mp4" to 1000L, upload.mimeType to upload.maxFileSize)

        // Its length is unknown, so it is not compressed; the upload service then finds it too big.
        val service = Robolectric.buildService(FileUploadService::class.java).create()
        val application = shadowOf(context)
        waitUntil {
            application.nextStartedService?.let { service.withIntent(it).startCommand(0, 1) }
            ShadowDialog.getLatestDialog() != null
        }
        assertEquals(FileUploadRealmModel.STATUS_ERROR to 1, upload.status to upload.lastErrorType)
        assertEquals(
            "Videos larger than 1.0 kB cannot be posted. The video was removed.",
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        waitUntil { drafts().single().mediumWrappers.isEmpty() }
    }

    @Test
    fun `the user selector's pick becomes a mention, and the poll editor's answers the post's poll`() {
        backend.state.addProfile(BackendState.Profile("user-7", "anna"))
        val editor = open(StreamPostEditorFragment.Builder(stream.id))
        val fragment = editor.fragment<StreamPostEditorFragment>()
        editor.field(R.id.beekeeper_stream_addpost_text).apply {
            setText("Ask @an")
            setSelection(length())
        }

        val selector = Robolectric.buildActivity(
            UserSelectorActivity::class.java, UserSelectorActivity.IntentBuilder().search("an").build(context),
        ).setup().get()
        val users = selector.window.decorView.views<ListView>().single()
        waitUntil { users.adapter.count == 1 }
        users.performItemClick(users, 0, 0)
        fragment.onActivityResult(85, Activity.RESULT_OK, shadowOf(selector).resultIntent)
        assertEquals("Ask @anna ", editor.field(R.id.beekeeper_stream_addpost_text).text.toString())

        editor.findViewById<View>(R.id.beekeeper_stream_addpost_addpoll).performClick()
        val poll = Robolectric.buildActivity(
            PollEditorActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent,
        ).setup().get()
        poll.window.decorView.views<EditText>().zip(listOf("Yes", " ")).forEach { (field, answer) -> field.setText(answer) }
        poll.onOptionsItemSelected(RoboMenuItem(1))
        fragment.onActivityResult(84, Activity.RESULT_OK, shadowOf(poll).resultIntent)
        waitUntil { drafts().single().options.size == 1 }

        fragment.save()
        waitUntil { editor.isFinishing }
        val post = streams.posts.values.single()
        assertEquals("Ask @anna" to listOf("Yes"), post.text?.trim() to post.options.map { it.text })
    }

    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.allViews() }?.toList().orEmpty())

    private inline fun <reified T : View> View.views() = allViews().filterIsInstance<T>()

    private companion object {
        const val TOKEN = "editors-token"
    }
}

/*
 * Lets the user edit the text of an existing stream comment, including mentions of other users.
 * onCreate loads the comment by the id in the fragment arguments, and onViewCreated fills the
 * mention-aware text field with it and wires up suggestions. A search request from the field opens
 * a user selector, and the chosen user comes back through onActivityResult as an inserted mention.
 * Saving, from the menu or the discard dialog, sends the field's text to the controller and closes
 * the editor on success.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.domains.streams.dbmodels.CommentRealmModel
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.UserSelectorActivity
import ch.beekeeper.sdk.ui.adapters.StreamMentionSuggestionAdapter
import ch.beekeeper.sdk.ui.controllers.CommentController
import ch.beekeeper.sdk.ui.customviews.StreamMentionEditText
import ch.beekeeper.sdk.ui.dialogs.CommonDialogs
import ch.beekeeper.sdk.ui.dialogs.showIfPossible
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.MentionUtils
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindBlocking
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.restarter.RestarterUtil
import javax.inject.Inject
import kotterknife.bindView

class CommentEditorFragment : BaseFragment() {
    @Inject
    internal lateinit var profileService: ProfileServiceProvider

    private val commentId by bindArgument<Int>(ARG_COMMENT_ID)

    private val commentController by lazy {
        // Created on first use, which is the getComment call in onCreate, and registered with
        // destroyer.
        destroyer.own(CommentController(context!!))
    }

    lateinit var comment: CommentRealmModel

    private val streamMentionSuggestionAdapter by lazy {
        StreamMentionSuggestionAdapter(context!!, glide, profileService)
    }

    private val editText by bindView<StreamMentionEditText>(R.id.edit_text)

    override val layoutResource: Int = R.layout.edit_comment_fragment

    override fun inject() = requireContext().provideUIFragmentSubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val streamComment = commentController.getComment(commentId)
        // A missing comment closes the editor; `comment` then stays unset, and onViewCreated
        // shows nothing.
        if (streamComment == null) {
            finish()
            return
        }

        comment = streamComment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::comment.isInitialized) return

        editText.setAdapter(streamMentionSuggestionAdapter)
        // Suggestions are offered after a single typed character.
        editText.threshold = 1

        // A null comment text starts the field empty, and stored mentions are rendered in the link
        // colour.
        editText.setText(MentionUtils.applyStreamMentions(comment.text ?: "", comment.mentionDetails, colors.link, false))
        editText.requestFocus()

        // Every search request from the field starts the user selector under
        // REQUEST_MENTION_IN_COMMENT, the code onActivityResult matches; the subscription is
        // handed to viewRestarter.
        viewRestarter.own(RestarterUtil.attach(editText.getSearchRequests()) { search ->
            UserSelectorActivity.IntentBuilder()
                    .title(getString(R.string.title_mention_users))
                    .search(search)
                    .startActivity(this@CommentEditorFragment, REQUEST_MENTION_IN_COMMENT)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu) = inflateMenu(menu, R.menu.comment_editor_fragment)

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.menubtn_save_comment) {
                saveComment()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    internal fun saveComment() {
        // The text sent is the same normalized value handleBackPressed compares. On failure the
        // editor stays open and shows the save error message.
        commentController.editComment(comment.id, commentText)
                .bindBlocking(this)
                .subscribe(
                        { finish() },
                        { errorHandler.handle(ErrorHandler.Builder(it).message(R.string.error_failed_save_comment).ignoreOffline()) }
                )
                .ownedBy(destroyer)
    }

    // Asks before leaving when the text differs from the saved comment
    override fun handleBackPressed() = when {
        // Compares the normalized field text, so only spacing that ensureMentionSpacing would add
        // is ignored.
        commentText != comment.text -> {
            showEditCommentDiscardWarning()
            true
        }
        else -> false
    }

    /**
     * Recomputed on every read from the current field contents, with mention spacing applied.
     */
    private val commentText: String
        get() = MentionUtils.ensureMentionSpacing(editText.text).toString()

    private fun showEditCommentDiscardWarning() {
        // Choosing save closes the editor only once the save succeeds, while discard closes it at
        // once without saving.
        CommonDialogs.createDiscardWarning(
                context!!,
                { saveComment() },
                { finish() }
        ).showIfPossible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Cancelled or unrelated results leave the text unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null && requestCode == REQUEST_MENTION_IN_COMMENT) {
            // Username and display name must be present or the non-null assertions throw; the
            // search string may be null.
            val username = intent.getStringExtra("ch.beekeeper.sdk.ui.activities.UserSelectorActivity.username")!!
            val displayName = intent.getStringExtra("ch.beekeeper.sdk.ui.activities.UserSelectorActivity.display_name")!!
            val search = intent.getStringExtra("ch.beekeeper.sdk.ui.activities.UserSelectorActivity.search")

            editText.addMention(
                    username,
                    displayName,
                    search
            )
        }
    }

    /**
     * Puts the comment id into the arguments that bindArgument reads back in the fragment.
     */
    class Builder(commentId: Int) : FragmentBuilder<CommentEditorFragment> {
        private val arguments = Bundle().apply {
            putInt(ARG_COMMENT_ID, commentId)
        }

        override fun build() = CommentEditorFragment().apply { arguments = this@Builder.arguments }
    }

    companion object {
        private const val ARG_COMMENT_ID = "comment_id"
        private const val REQUEST_MENTION_IN_COMMENT = 1
    }
}

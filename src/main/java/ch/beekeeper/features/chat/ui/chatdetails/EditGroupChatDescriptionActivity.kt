/*
 * Edits a group chat description in a plain EditText and returns it through the activity result.
 * IntentBuilder stores the current text under a private key, and getDescription reads the saved
 * text back from the result under that same key.
 */
package ch.beekeeper.features.chat.ui.chatdetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatActivitySubcomponent
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity

/** Edits a group chat's description; the text saved is the result. */
class EditGroupChatDescriptionActivity : BaseActivity() {

    override fun inject() = provideChatActivitySubcomponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_group_chat_description_activity)
        setTitle(R.string.title_group_chat_description)
        val input = findViewById<EditText>(R.id.description_input)
        // Prefilled only on first creation, so that after recreation the EditText keeps the text
        // the user had typed.
        if (savedInstanceState == null) input.setText(intent.getStringExtra(EXTRA_DESCRIPTION))
        findViewById<View>(R.id.save_button).setOnClickListener {
            // The text is trimmed before it is returned, e.g. "  hi \n" becomes "hi", and an empty
            // result is still returned. Leaving without saving sets no result, so the caller sees
            // a cancel.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_DESCRIPTION, input.text.toString().trim()))
            finish()
        }
    }

    class IntentBuilder(description: String?) : ActivityIntentBuilder(EditGroupChatDescriptionActivity::class.java) {
        init {
            extras.putString(EXTRA_DESCRIPTION, description)
        }
    }

    companion object {
        private const val EXTRA_DESCRIPTION = "description"

        fun getDescription(result: Intent?): String? = result?.getStringExtra(EXTRA_DESCRIPTION)
    }
}

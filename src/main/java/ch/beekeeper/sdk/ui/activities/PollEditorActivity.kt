/*
 * Edits poll options that travel as a Bundle in both directions. IntentBuilder writes the current
 * options with PollUtils.toBundle. onCreate reads them back, makes one EditText per option and
 * pads to two fields. Save rebuilds options from the trimmed, non-empty texts and returns them
 * under the same extra key.
 */
package ch.beekeeper.sdk.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.PollUtils
import io.realm.RealmList

/**
 * Edits the answers of a new post's poll, one field each; "Save" gives back the answers that
 * are not blank (none removes the poll).
 */
class PollEditorActivity : AppCompatActivity() {

    /**
     * The field container. Its children are only EditTexts, which optionTexts relies on when it
     * casts each child.
     */
    private lateinit var fields: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_poll_editor)
        fields = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val addButton = Button(this).apply {
            setText(R.string.btn_add_poll_option)
            setOnClickListener { addField("") }
        }
        setContentView(ScrollView(this).apply {
            addView(LinearLayout(this@PollEditorActivity).apply {
                orientation = LinearLayout.VERTICAL
                addView(fields)
                addView(addButton)
            })
        })
        // A missing extra gives an empty list, which leaves only the padding fields.
        val options = intent.getBundleExtra(EXTRA_OPTIONS)?.let(PollUtils::fromBundle).orEmpty()
        options.forEach { addField(it.text) }
        // Pads to MIN_OPTIONS fields. No options give two empty fields, one option gives one more
        // field, and two or more give none.
        repeat((MIN_OPTIONS - options.size).coerceAtLeast(0)) { addField("") }
    }

    private fun addField(text: String) {
        fields.addView(EditText(this).apply {
            // The hint number is read before the field is added, so it counts from 1: the third
            // field gets 3.
            hint = getString(R.string.hint_poll_option, fields.childCount + 1)
            setText(text)
        })
    }

    /**
     * Computed on every read. Each text is trimmed and the empty ones are dropped, so fields
     * holding "Yes", "  " and " No " give Yes and No.
     */
    private val optionTexts: List<String>
        get() = (0 until fields.childCount).map { (fields.getChildAt(it) as EditText).text.toString().trim() }.filter { it.isNotEmpty() }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.btn_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_SAVE) return super.onOptionsItemSelected(item)
        // New option models carry only their text; other fields of the options passed in are not
        // kept. An empty list still returns RESULT_OK.
        val options = optionTexts.map { PollOptionRealmModel(text = it) }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_OPTIONS, PollUtils.toBundle(options)))
        finish()
        return true
    }

    /**
     * The RealmList is turned into a Bundle here, so the screen works on that Bundle rather than
     * on the Realm objects.
     */
    class IntentBuilder(options: RealmList<PollOptionRealmModel>) : ActivityIntentBuilder(PollEditorActivity::class.java) {
        init {
            extras.putBundle(EXTRA_OPTIONS, PollUtils.toBundle(options))
        }
    }

    private companion object {
        const val EXTRA_OPTIONS = "ch.beekeeper.sdk.ui.activities.PollEditorActivity.options"
        const val MENU_SAVE = 1
        const val MIN_OPTIONS = 2
    }
}

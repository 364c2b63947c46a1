/*
 * Shows one draft medium full screen and, on Remove, returns RESULT_OK carrying the medium's id.
 * IntentBuilder writes the id and URL into the extras. onCreate loads the URL with Glide into a
 * fitted ImageView, and the menu handler copies the id back into the result intent.
 */
package ch.beekeeper.sdk.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.ui.R
import com.bumptech.glide.Glide

/** Shows a medium of a post draft; "Remove" gives back its id, to take it off the draft. */
class ComposerMediumActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        setContentView(image)
        Glide.with(this).load(intent.getStringExtra(EXTRA_URL)).into(image)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The Remove item is always shown in the action bar and is the only item this screen adds.
        menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.btn_remove).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_REMOVE) return super.onOptionsItemSelected(item)
        // The id falls back to 0 when the extra is missing, so the result always carries some id.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ID, intent.getIntExtra(EXTRA_ID, 0)))
        finish()
        return true
    }

    /**
     * Only the id and URL of the medium travel in the intent; none of its other fields reach this
     * screen.
     */
    class IntentBuilder(medium: MediumRealmModel) : ActivityIntentBuilder(ComposerMediumActivity::class.java) {
        init {
            extras.putInt(EXTRA_ID, medium.id)
            extras.putString(EXTRA_URL, medium.url)
        }
    }

    private companion object {
        const val EXTRA_ID = "ch.beekeeper.sdk.ui.activities.ComposerMediumActivity.id"
        const val EXTRA_URL = "ch.beekeeper.sdk.ui.activities.ComposerMediumActivity.url"
        /**
         * MENU_REMOVE only has to differ from the ids of the other items in this menu.
         */
        const val MENU_REMOVE = 1
    }
}

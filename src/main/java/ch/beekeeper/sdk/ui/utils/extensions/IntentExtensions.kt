/*
 * Launches an intent so that its result comes back to the fragment under the given request code.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts this intent from [fragment], which receives the result under [requestCode]. */
fun Intent.startActivity(fragment: Fragment, requestCode: Int) {
    fragment.startActivityForResult(this, requestCode)
}

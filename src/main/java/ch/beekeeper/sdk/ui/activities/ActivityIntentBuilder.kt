/*
 * Builds the launch intent for an activity from its class and a bundle of extras, then starts it
 * from a context or from a fragment awaiting a result.
 */
package ch.beekeeper.sdk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/** Builds the intent that starts [activityClass]; subclasses put their extras into [extras]. */
open class ActivityIntentBuilder(private val activityClass: Class<out android.app.Activity>) {

    protected val extras = Bundle()

    open fun build(context: Context): Intent = Intent(context, activityClass).putExtras(extras)

    fun startActivity(context: Context) {
        context.startActivity(build(context))
    }

    fun startActivity(fragment: Fragment, requestCode: Int) {
        // requireContext throws if the fragment is not attached.
        fragment.startActivityForResult(build(fragment.requireContext()), requestCode)
    }
}

/*
 * Adds a guarded show to AlertDialog.Builder for callers that may run after their screen has begun
 * to close.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AlertDialog

/** Shows the dialog unless its screen is going away (a dialog then would leak); null when not shown. */
fun AlertDialog.Builder.showIfPossible(): AlertDialog? {
    // Unwraps ContextWrapper layers until an Activity appears; with none, as with an application
    // context, the dialog is shown without the check.
    val activity = generateSequence<Context>(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
    if (activity != null && (activity.isFinishing || activity.isDestroyed)) return null
    return show()
}


/*
 * Shows a snackbar of long duration and returns it already shown, so callers can still dismiss it.
 */
package ch.beekeeper.sdk.ui.utils

import android.view.View
import androidx.annotation.IdRes
import com.google.android.material.snackbar.Snackbar

object SnackbarUtil {

    /**
     * Shows [message] in a snackbar in the window of [anchorView], above the view with id
     * [messageBarAnchor] when one is given.
     */
    fun show(anchorView: View, message: CharSequence, @IdRes messageBarAnchor: Int? = null): Snackbar =
        Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG).apply {
            // Without an anchor id, the snackbar keeps its default position at the bottom.
            if (messageBarAnchor != null) setAnchorView(messageBarAnchor)
            show()
        }
}

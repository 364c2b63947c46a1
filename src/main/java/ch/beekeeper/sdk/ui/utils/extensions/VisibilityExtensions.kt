/*
 * Reads and writes a View's visible property through plain functions, which go straight to the
 * property.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.view.View

/** Function form of [visible], for callers that use it. */
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

/** Function form of [visible], for callers that use it. */
fun View.getVisible(): Boolean = visible

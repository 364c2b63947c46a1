/*
 * Gives the selection as a range, and switches the copy/paste action menu of an EditText off and
 * back on.
 */
package ch.beekeeper.sdk.ui.utils.views

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/**
 * The selection from its start to its end, the end not included (as spans take it): a selection
 * of the 3rd to 5th character gives 2..5, the cursor alone at 4 gives 4..4.
 */
val EditText.selectionRange: IntRange
    get() = selectionStart..selectionEnd

/** Stops the copy/paste menu from showing for selections and the cursor. */
fun EditText.disableContextMenu() {
    val noMenu = object : ActionMode.Callback {
        // Returning false here stops the action mode from starting, so no menu is shown.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
        override fun onDestroyActionMode(mode: ActionMode) = Unit
    }
    customSelectionActionModeCallback = noMenu
    // The insertion callback covers the menu at the bare cursor and exists from API level 23.
    customInsertionActionModeCallback = noMenu
    // Turning off long clicks stops a long press from starting a selection.
    isLongClickable = false
}

/** Shows the copy/paste menu again. */
fun EditText.enableContextMenu() {
    // Null brings back the default menus.
    customSelectionActionModeCallback = null
    customInsertionActionModeCallback = null
    isLongClickable = true
}

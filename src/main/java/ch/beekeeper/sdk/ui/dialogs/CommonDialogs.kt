package ch.beekeeper.sdk.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.ui.R

/** Dialogs the editors share. */
object CommonDialogs {

    /** Asks, before leaving an editor, whether to save the changes or discard them. */
    fun createDiscardWarning(context: Context, saveAction: () -> Unit, discardAction: () -> Unit): AlertDialog.Builder =
        AlertDialog.Builder(context)
            .setMessage(R.string.warning_discard_changes)
            .setPositiveButton(R.string.btn_save) { _, _ -> saveAction() }
            .setNegativeButton(R.string.btn_discard) { _, _ -> discardAction() }
            .setNeutralButton(R.string.btn_cancel, null)
}

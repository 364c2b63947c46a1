/*
 * Answers carry their dialog's id so that one view model can tell several dialogs apart; a cancel
 * carries no id.
 */
package ch.beekeeper.sdk.ui.viewmodels

/** A view model that shows dialogs and receives their answers. */
interface WithDialog {

    /** An answer given in the dialog with [dialogId]. */
    interface DialogEvent {
        val dialogId: String
    }

    fun onDialogEvent(event: DialogEvent)

    fun onDialogCancelled()
}

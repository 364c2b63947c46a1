/*
 * The event a view model receives through WithDialog when one of its alert dialogs gets a positive
 * or negative tap.
 */
package ch.beekeeper.sdk.ui.dialogs.events

import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/** A button of the alert dialog [dialogId] was tapped; [data] is what the dialog was opened with. */
data class AlertDialogButtonClicked(
    override val dialogId: String,
    val button: Button,
    val data: Any?,
) : WithDialog.DialogEvent {

    enum class Button { POSITIVE, NEGATIVE }
}

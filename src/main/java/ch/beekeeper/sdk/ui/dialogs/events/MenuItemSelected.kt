package ch.beekeeper.sdk.ui.dialogs.events

import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/** An item of the menu dialog [dialogId] was chosen. */
data class MenuItemSelected(
    override val dialogId: String,
    val action: Action,
) : WithDialog.DialogEvent {

    /** The chosen item: what it does ([type]) and what it is done to ([dataId]). */
    data class Action(val type: Any?, val dataId: Any?)
}

/*
 * Builds a list dialog from a view model's actions and turns the user's pick into a dialog event
 * for that view model.
 */
package ch.beekeeper.sdk.ui.dialogs.configs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.ui.dialogs.events.MenuItemSelected
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * A dialog listing [data] as menu items; choosing one reports [MenuItemSelected] with the item's
 * type and data id.
 */
data class MenuDialogConfig(
    val id: String,
    val data: List<Action<*, *>>,
) : DialogConfig {

    override val dialogId: String
        get() = id

    /** A menu item titled [title], standing for the action [data] on the item [id]. */
    data class Action<Type, DataId>(
        val id: DataId,
        val title: Localizable,
        val data: Type,
    )

    /**
     * Titles are localized in list order, so the index which maps straight back into data: tapping
     * the second title reports data[1]. A pick dismisses the dialog without cancelling it, so
     * onDialogCancelled runs only for back or an outside tap.
     */
    override fun createDialog(context: Context, viewModel: WithDialog): AlertDialog =
        AlertDialog.Builder(context)
            .setItems(data.map { it.title.localize(context) }.toTypedArray()) { _, which ->
                val action = data[which]
                viewModel.onDialogEvent(
                    MenuItemSelected(dialogId, MenuItemSelected.Action(type = action.data, dataId = action.id)),
                )
            }
            .setOnCancelListener { viewModel.onDialogCancelled() }
            .create()
}

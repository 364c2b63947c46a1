/*
 * Contract between view models and screens: the screen calls createDialog, and the events the
 * dialog sends carry dialogId so that replies reach the right handler.
 */
package ch.beekeeper.sdk.ui.dialogs.configs

import android.app.Dialog
import android.content.Context
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/** Describes a dialog a view model wants shown; the screen creates it and reports answers to the view model. */
interface DialogConfig {
    val dialogId: String

    fun createDialog(context: Context, viewModel: WithDialog): Dialog
}

package ch.beekeeper.sdk.ui.dialogs.configs

import android.content.Context
import android.text.method.LinkMovementMethod

import androidx.appcompat.app.AlertDialog

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.LinkifyTextView
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * This class encapsulates the alert dialog configuration.
 *
 * @param dialogId dialog identifier
 * @param message dialog message
 * @param positiveButtonLabel positive button title
 * @param negativeButtonLabel negative button title. If this parameter is null negative button will not be added to the alert dialog.
 * @param title dialog title
 */
data class AlertDialogConfig(
		override val dialogId: String = "",
		val message: Localizable,
		val positiveButtonLabel: Localizable,
		val negativeButtonLabel: Localizable? = null,
		val title: Localizable? = null,
		val data: Any? = null
) : DialogConfig {

	/**
	 * Each button event carries dialogId and data unchanged, so the view model can tell which
	 * dialog was answered.
	 */
	override fun createDialog(context: Context, viewModel: WithDialog): AlertDialog {
		var builder = AlertDialog.Builder(context)

		if (title != null) {
			builder = builder.setTitle(title.localize(context))
		}

		// The message goes into the custom body view rather than setMessage, so it is shown by a
		// LinkifyTextView.
		builder = builder.setView(R.layout.alert_dialog_body)
				.setPositiveButton(positiveButtonLabel.localize(context)) { _, _ ->
					viewModel.onDialogEvent(
							AlertDialogButtonClicked(
									dialogId = dialogId,
									button = AlertDialogButtonClicked.Button.POSITIVE,
									data = data
							))
				}

		// With no negative label the dialog has only the positive button.
		if (negativeButtonLabel != null) {
			builder = builder.setNegativeButton(negativeButtonLabel.localize(context)) { _, _ ->
				viewModel.onDialogEvent(
						AlertDialogButtonClicked(
								dialogId = dialogId,
								button = AlertDialogButtonClicked.Button.NEGATIVE,
								data = data
						))
			}
		}

		// Back press or an outside touch reports onDialogCancelled, not a button event.
		return builder.setOnCancelListener { viewModel.onDialogCancelled() }.create()
				.apply {
					// The body view exists only once the dialog is shown, so the message is filled
					// in from the show listener; before that findViewById returns null.
					setOnShowListener {
						findViewById<LinkifyTextView>(R.id.alert_dialog_body)?.let { body ->
							body.movementMethod = LinkMovementMethod.getInstance()
							body.setText(message)
						}
					}
				}
	}
}

/*
 * Builds the confirmation and error dialogs for media attached to a post draft. The remove dialog
 * picks its message from the medium wrapper's state and, on confirmation, asks the
 * PostDraftController to drop either the medium or its file upload. It offers a retry button only
 * for failed uploads that are not too big. Each Completable from the controller is subscribed with
 * empty handlers and handed to the given Destroyer. The two error dialogs only show a message with
 * an OK button.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.content.Context
import android.text.format.Formatter

import androidx.appcompat.app.AlertDialog

import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.core.utils.StringFormatter
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.controllers.PostDraftController

import io.reactivex.Completable

object StreamPostEditorDialogs {

	fun showMediumRemoveDialog(context: Context, postDraftController: PostDraftController, mediumWrapper: MediumWrapperRealmModel,
	                           destroyer: Destroyer) {
		// The message depends only on the wrapper's state, so a failed or still-uploading item
		// gets a warning instead of a plain delete confirmation.
		val mediumRemoveMessage = getMediumRemoveMessage(mediumWrapper)
		var builder = AlertDialog.Builder(context)
				.setMessage(mediumRemoveMessage)
				.setPositiveButton(R.string.btn_remove) { _, _ ->
					(if (mediumWrapper.hasMedium) {
						postDraftController.removeMediumFromPost(mediumWrapper.medium!!.id)
					} else {
						(if (mediumWrapper.hasFileUpload) {
							postDraftController.removeFileUploadFromPost(mediumWrapper.fileUpload!!.id)
						} else {
							Completable.complete()
						})
					})
								.subscribe(
										{},
										{ })
								.ownedBy(destroyer)
				}
				.setNegativeButton(R.string.btn_cancel, null)

		// The neutral button is added before showing, so it appears only for failed uploads that
		// are not marked as too big.
		if (isMediumUploadRetryAllowed(mediumWrapper)) {
			builder = builder.setNeutralButton(R.string.btn_retry) { _, _ ->
				if (mediumWrapper.hasFileUpload) {
					postDraftController.retryUpload(mediumWrapper.fileUpload!!.id)
							.subscribe(
									{},
									{ })
							.ownedBy(destroyer)
				}
			}
		}

		builder.showIfPossible()
	}

	private fun isMediumUploadRetryAllowed(mediumWrapper: MediumWrapperRealmModel): Boolean {
		return mediumWrapper.hasFileUpload && mediumWrapper.fileUpload!!.hasFailed && !mediumWrapper.fileUpload!!.isFileTooBig
	}

	/**
	 * Returns a string resource id; any state not listed falls back to the image delete
	 * confirmation.
	 */
	private fun getMediumRemoveMessage(mediumWrapper: MediumWrapperRealmModel): Int {
		return when (mediumWrapper.state) {
			MediumWrapperRealmModel.State.PENDING_VIDEO,
			MediumWrapperRealmModel.State.PRE_PROCESSING_VIDEO -> R.string.warning_pending_video
			MediumWrapperRealmModel.State.UPLOADING_IMAGE -> R.string.warning_image_still_uploading
			MediumWrapperRealmModel.State.UPLOADING_VIDEO -> R.string.warning_video_still_uploading
			MediumWrapperRealmModel.State.FAILED_IMAGE -> R.string.warning_failed_image
			MediumWrapperRealmModel.State.FAILED_VIDEO -> R.string.warning_failed_video
			MediumWrapperRealmModel.State.READY_VIDEO -> R.string.warning_confirm_delete_video
			MediumWrapperRealmModel.State.READY_IMAGE -> R.string.warning_confirm_delete_img
			else -> R.string.warning_confirm_delete_img
		}
	}

	fun showFailedMediaError(context: Context) {
		AlertDialog.Builder(context)
				.setMessage(R.string.error_failed_video_in_composer)
				.setPositiveButton(R.string.btn_ok, null)
				.showIfPossible()
	}

	/**
	 * The maxSize value is turned into a short, readable size by the platform and placed into the
	 * localized too-big warning.
	 */
	fun showMediumTooBigError(context: Context, maxSize: Long) {
		val message = StringFormatter.format(
				context.getString(R.string.warning_failed_video_too_big),
				Formatter.formatShortFileSize(context, maxSize))
		AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.btn_ok, null)
				.showIfPossible()
	}

}

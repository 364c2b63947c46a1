/*
 * Events the photo confirmation screen raises for its activity to handle.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class SendPhotoConfirmationEvent : BaseActivityEvent() {
    /** Pick more photos to send. */
    object OpenImageGallery : SendPhotoConfirmationEvent()
}

/*
 * Activity events of the file send confirmation screen; the only one opens the file picker.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

sealed class SendFilesConfirmationEvent : BaseActivityEvent() {
    /** Pick more files to send. */
    object OpenFilePicker : SendFilesConfirmationEvent()
}

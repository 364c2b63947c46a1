/*
 * Four singleton options with no data, compared by identity; ShowAttachmentPicker carries one of
 * them.
 */
package ch.beekeeper.features.chat.ui.chat.models

/** What the attachment sheet offers: where files come from, or the formatting bar. */
sealed class AttachmentType {
    object Camera : AttachmentType()
    object ImageGallery : AttachmentType()
    object File : AttachmentType()
    object Format : AttachmentType()
}

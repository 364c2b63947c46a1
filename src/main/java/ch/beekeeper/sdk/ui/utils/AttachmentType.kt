/*
 * Three fixed kinds; adding one means updating every exhaustive when over them.
 */
package ch.beekeeper.sdk.ui.utils

/** The kinds of attachment a message shows. */
enum class AttachmentType {
    PHOTO,
    VOICE,
    FILE,
}

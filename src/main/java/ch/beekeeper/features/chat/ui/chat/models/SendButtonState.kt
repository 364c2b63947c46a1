/*
 * Four button states, held as an enum value, so exactly one applies at a time.
 */
package ch.beekeeper.features.chat.ui.chat.models

/** What the button beside the input does: record, send, send later (disabled), or nothing (hidden). */
enum class SendButtonState {
    RECORD,
    SEND,
    SEND_DISABLED,
    HIDDEN,
}

/*
 * Receipt states with a string value, used by parse and toString, and a numeric order rank.
 */
package ch.beekeeper.features.chat.ui.chat.models

enum class MessageReceiptState(
    val value: String,
    val order: Int,
) {
    READ("read", 6),
    PARTIALLY_READ("partially_read", 5),
    SENT("sent", 2),
    SENDING("sending", 1),
    FAILED("failed", 0),
    INVISIBLE("invisible", 0);

    override fun toString() = value

    companion object {
        /**
         * Returns null for null or unknown strings.
         */
        fun parse(value: String?) =
            values().firstOrNull { it.value == value }
    }
}

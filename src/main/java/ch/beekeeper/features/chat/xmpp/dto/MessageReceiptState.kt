/*
 * Ranks receipt states by their declared order, which supersedes compares by ordinal. FULLY_READ
 * supersedes both others, and any state supersedes null.
 */
package ch.beekeeper.features.chat.xmpp.dto

/**
 * How far a sent message has been read, in increasing order.
 */
enum class MessageReceiptState {
    NOT_READ,
    PARTIALLY_READ,
    FULLY_READ;

    /**
     * A state supersedes any earlier one and a missing one, never itself or a later one.
     */
    fun supersedes(other: MessageReceiptState?): Boolean = other == null || ordinal > other.ordinal
}

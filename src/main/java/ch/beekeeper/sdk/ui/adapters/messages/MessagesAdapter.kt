/*
 * getItem and message may both be null, for rows without a message; a message is known by its id.
 */
package ch.beekeeper.sdk.ui.adapters.messages

/** An adapter whose rows may show a message: read marking asks which message a position holds. */
interface MessagesAdapter {

    fun getItem(position: Int): Item?

    interface Item {
        val message: Message?
    }

    interface Message {
        val id: String
    }
}

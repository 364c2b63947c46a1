/*
 * Decides whether an incoming stanza answers a sent message. It must be a Message carrying the
 * sent message's query id, and then be either an error or sent by the user's own JID as
 * ChatManagerImpl sees it.
 */
package ch.beekeeper.features.chat.xmpp;

import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * The acceptance rule of OutgoingMessageFilter: the answer to a sent message is the message with
 * the same id (its query id) coming back either as an error or as the server's echo of it from this
 * user.
 */
final class OutgoingMessageAnswer {

    private OutgoingMessageAnswer() {
    }

    static boolean isAnswer(ChatManagerImpl chatManagerImpl, OutgoingMessage outgoingMessage, Stanza stanza) {
        // Type and id are checked first, so other stanzas and unrelated messages are rejected
        // before the cast and the sender lookup.
        if (!(stanza instanceof Message) || !outgoingMessage.getQueryId().equals(stanza.getStanzaId())) {
            return false;
        }
        Message message = (Message) stanza;
        return message.getType() == Message.Type.error
            || chatManagerImpl.getUserJID().equals(chatManagerImpl.senderOf(message));
    }
}

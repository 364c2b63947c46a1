package ch.beekeeper.features.chat.xmpp;

import ch.beekeeper.features.chat.xmpp.dto.OutgoingMessage;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Stanza filter holding one ChatManagerImpl and one OutgoingMessage. Both fields are final, so the
 * pair is fixed at construction and is passed along with every stanza to
 * OutgoingMessageAnswer.isAnswer, which decides acceptance.
 */
public final class OutgoingMessageFilter implements StanzaFilter {
    public final ChatManagerImpl chatManagerImpl;
    public final OutgoingMessage outgoingMessage;

    public OutgoingMessageFilter(ChatManagerImpl chatManagerImpl, OutgoingMessage outgoingMessage) {
        this.chatManagerImpl = chatManagerImpl;
        this.outgoingMessage = outgoingMessage;
    }

    @Override // org.jivesoftware.smack.filter.StanzaFilter
    public final boolean accept(Stanza stanza) {
        return OutgoingMessageAnswer.isAnswer(this.chatManagerImpl, this.outgoingMessage, stanza);
    }
}

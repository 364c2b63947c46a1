package ch.beekeeper.features.chat.xmpp;

import ch.beekeeper.features.chat.xmpp.stanzas.iqs.InboxIQ;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Stanza filter tied to one InboxIQ. Whether a stanza matches is decided by
 * ChatManagerImpl.isAnswerToInboxQuery, which receives that IQ together with each
 * stanza.
 */
public final class InboxIqFilter implements StanzaFilter {
    public final InboxIQ inboxIQ;

    public InboxIqFilter(InboxIQ inboxIQ) {
        this.inboxIQ = inboxIQ;
    }

    @Override // org.jivesoftware.smack.filter.StanzaFilter
    public final boolean accept(Stanza stanza) {
        return ChatManagerImpl.isAnswerToInboxQuery(this.inboxIQ, stanza);
    }
}

/*
 * Holds a bare address as two parts and converts between them and the string form.
 */
package ch.beekeeper.features.chat.xmpp.dto

/**
 * A bare XMPP address, username@domain.
 */
data class JID(val username: String, val domain: String) {

    override fun toString() = "$username@$domain"

    companion object {
        /**
         * Parses "username@domain", dropping a resource ("/…") if present.
         */
        fun fromString(value: String): JID {
            val bare = value.substringBefore('/')
            require(bare.contains('@')) { "Not a bare JID: $value" }
            // Splits at the first '@', so "a@b@c" gives username "a" and domain "b@c", and "@x"
            // passes with an empty username.
            return JID(bare.substringBefore('@'), bare.substringAfter('@'))
        }
    }
}

package ch.beekeeper.sdk.core.client.v2.dto

/** Body that closes a post for new comments, or opens it again. */
internal class LockPost(private val locked: Boolean)

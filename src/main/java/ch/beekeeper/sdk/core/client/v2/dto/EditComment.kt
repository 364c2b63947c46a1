package ch.beekeeper.sdk.core.client.v2.dto

/** Body of a comment's new text; mentions are "@username" in it. */
internal class EditComment(private val text: String)

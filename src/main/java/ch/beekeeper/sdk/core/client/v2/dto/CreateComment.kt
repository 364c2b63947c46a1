package ch.beekeeper.sdk.core.client.v2.dto

/** Body of a new comment; mentions are "@username" in the text. */
internal class CreateComment(private val text: String)

package ch.beekeeper.sdk.core.client.v2.dto

import com.google.gson.annotations.SerializedName

/** Body that moves a post to another stream. */
internal class MovePost(@SerializedName("stream_id") private val streamId: Int)

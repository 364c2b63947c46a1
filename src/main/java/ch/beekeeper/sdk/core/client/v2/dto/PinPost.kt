package ch.beekeeper.sdk.core.client.v2.dto

import com.google.gson.annotations.SerializedName

/** Body that pins a post to the top of its stream, or unpins it. */
internal class PinPost(@SerializedName("sticky") private val sticky: Boolean)

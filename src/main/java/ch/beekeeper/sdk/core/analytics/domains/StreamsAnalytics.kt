/*
 * Sends post events to Itly. All three public methods share track and differ only in the event
 * name.
 */
package ch.beekeeper.sdk.core.analytics.domains

import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import javax.inject.Inject
import ly.iterative.itly.Event
import ly.iterative.itly.Itly

/**
 * Tracks what happens to stream posts in the editor: created, edited, or an edit given up.
 */
class StreamsAnalytics @Inject constructor() {

    fun trackPostCreated(post: PostRealmModel, bodyLength: Int) = track("Post Created", post, bodyLength)

    fun trackPostEdited(post: PostRealmModel, bodyLength: Int) = track("Post Edited", post, bodyLength)

    fun trackPostEditAbandoned(post: PostRealmModel, bodyLength: Int) = track("Post Edit Abandoned", post, bodyLength)

    /**
     * bodyLength comes from the caller and is not read from the post. Media Count is the size of
     * post.media, and Has Poll is true when post.options is non-empty, so two options give true.
     */
    private fun track(name: String, post: PostRealmModel, bodyLength: Int) {
        Itly.track(
            Event(
                name,
                mapOf(
                    "Post ID" to post.id,
                    "Stream ID" to post.streamId,
                    "Body Length" to bodyLength,
                    "Media Count" to post.media.size,
                    "Has Poll" to post.options.isNotEmpty(),
                ),
            )
        )
    }
}

/*
 * Sends one "Content Shared" event through Itly for each share, with the text length and the
 * image, video and file counts as properties under fixed names.
 */
package ch.beekeeper.sdk.ui.analytics

import javax.inject.Inject
import ly.iterative.itly.Event
import ly.iterative.itly.Itly

/**
 * Tracks content that another app shared into this one, counted by kind.
 */
class SharingAnalytics @Inject constructor() {

    fun trackContentShared(textLength: Int, imagesCount: Int, videosCount: Int, filesCount: Int) {
        Itly.track(
            Event(
                "Content Shared",
                mapOf(
                    "Text Length" to textLength,
                    "Images Count" to imagesCount,
                    "Videos Count" to videosCount,
                    "Files Count" to filesCount,
                ),
            )
        )
    }
}

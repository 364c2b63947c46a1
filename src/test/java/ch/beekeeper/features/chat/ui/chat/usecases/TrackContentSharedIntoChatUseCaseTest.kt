/*
 * Checks that the share-into-chat tracking use case sends one analytics event per call, with the
 * shared text's length and the shared files counted by kind. A recording plugin loaded into Itly
 * collects each event, and the test compares them once both calls have finished.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.app.Application
import android.net.Uri
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics
import ly.iterative.itly.Event
import ly.iterative.itly.Itly
import ly.iterative.itly.Options
import ly.iterative.itly.Plugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackContentSharedIntoChatUseCaseTest {

    @Test
    fun `shared text and files reach the facade counted by kind`() {
        val tracked = mutableListOf<Event>()
        // With only this recording plugin loaded, every event tracked through the facade is
        // appended to tracked in the order it is sent.
        Itly.load(options = Options(plugins = listOf(object : Plugin("recorder") {
            override fun track(userId: String?, event: Event) {
                tracked += event
            }
        })))
        val useCase = TrackContentSharedIntoChatUseCase(SharingAnalytics(), FileUtils(RuntimeEnvironment.getApplication()))

        // blockingAwait makes each call finish before the next one starts, so tracked[0] is always
        // the text share and tracked[1] the file share.
        useCase(TrackContentSharedIntoChatUseCase.Params(text = "hello", files = null)).blockingAwait()
        useCase(
            TrackContentSharedIntoChatUseCase.Params(
                text = null,
                files = listOf("a.jpg", "b.png", "c.mp4", "d.pdf").map { Uri.parse("file:///sdcard/$it") },
            )
        ).blockingAwait()

        assertEquals(listOf("Content Shared", "Content Shared"), tracked.map { it.name })
        assertEquals(mapOf("Text Length" to 5, "Images Count" to 0, "Videos Count" to 0, "Files Count" to 0), tracked[0].properties)
        // The four URIs are counted by extension: a.jpg and b.png give 2 images, c.mp4 gives 1
        // video and d.pdf gives 1 file. The null text counts as length 0, just as the null files
        // gave zero counts above.
        assertEquals(mapOf("Text Length" to 0, "Images Count" to 2, "Videos Count" to 1, "Files Count" to 1), tracked[1].properties)
    }
}

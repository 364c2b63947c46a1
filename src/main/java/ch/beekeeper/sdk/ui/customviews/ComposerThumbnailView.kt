/*
 * A fixed-size square tile for one medium attached to a post draft. Setting mediumWrapper redraws
 * it: it loads the uploaded URL or, before upload, the local original URI. It dims the picture
 * when the upload failed and shows a progress bar until the upload reaches a final state. Taps
 * push the current wrapper into the clicks subject shared with the caller, so one subscriber can
 * handle every tile of the editor.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import com.bumptech.glide.RequestManager
import io.reactivex.subjects.PublishSubject

/**
 * A medium of a post draft in the editor: its picture, the progress of its upload, dimmed when the
 * upload failed. A tap reports the medium to [clicks].
 */
class ComposerThumbnailView(
    context: Context,
    private val glide: RequestManager,
    private val clicks: PublishSubject<MediumWrapperRealmModel>,
) : FrameLayout(context) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    /**
     * The horizontal style draws a bar, and a max of 100 lets the upload's percentage be set
     * directly.
     */
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    /**
     * The source last given to Glide, compared on each bind so that unchanged pictures are not
     * loaded again.
     */
    private var shownSource: Any? = null

    var mediumWrapper: MediumWrapperRealmModel? = null
        set(value) {
            field = value
            bind(value)
        }

    init {
        // Converts 96 dp to pixels for this screen, for example 288 px at density 3, and uses it
        // for both width and height.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP, resources.displayMetrics).toInt()
        layoutParams = ViewGroup.LayoutParams(size, size)
        addView(image, LayoutParams(size, size))
        addView(progress, LayoutParams(size, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // A tap before any wrapper is set reports nothing.
        setOnClickListener { mediumWrapper?.let(clicks::onNext) }
    }

    private fun bind(wrapper: MediumWrapperRealmModel?) {
        // The server URL takes priority once it exists, and a null wrapper gives a null source.
        val source: Any? = wrapper?.medium?.url ?: wrapper?.fileUpload?.originalUri
        // Redrawn often while uploads run: the picture loads again only when it changed.
        if (source != shownSource) {
            shownSource = source
            // Switching from the local URI to the uploaded URL counts as a change, so the picture
            // reloads once at that point.
            glide.load(source).into(image)
        }
        val state = wrapper?.state
        val failed = state == MediumWrapperRealmModel.State.FAILED_IMAGE || state == MediumWrapperRealmModel.State.FAILED_VIDEO
        image.alpha = if (failed) FAILED_ALPHA else 1f
        // The bar shows only while the wrapper is not in a final state; a null wrapper hides it.
        progress.visibility = if (wrapper == null || wrapper.isInFinalState()) GONE else VISIBLE
        // When there is no upload yet, the bar reads 0 %.
        progress.progress = wrapper?.fileUpload?.progressPercentage ?: 0
    }

    private companion object {
        const val SIZE_DP = 96f
        const val FAILED_ALPHA = 0.4f
    }
}

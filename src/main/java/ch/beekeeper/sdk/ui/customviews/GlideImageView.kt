/*
 * An image view that loads a URI through a Glide RequestManager supplied by the caller. It
 * remembers the last URI so it can tell a first load from a switch to a different picture. clear
 * forgets that URI, so the next load counts as a first load again.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ch.beekeeper.sdk.ui.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** An image view that loads its picture with Glide. */
class GlideImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** Shows a placeholder while the picture loads. */
    var hasPlaceholder = true

    /** Cross-fades every new picture in, not only the first one. */
    var crossFadeOnEachReload = false

    private var loadedUri: Uri? = null

    fun loadUri(uri: Uri?, glide: RequestManager) {
        // A reload means a different URI after one was already loaded; the first load, or the same
        // URI again, is not a reload.
        val isReload = loadedUri != null && loadedUri != uri
        loadedUri = uri
        var request = glide.load(uri)
        if (hasPlaceholder) request = request.placeholder(R.drawable.image_placeholder)
        // By default only first loads fade in, and a picture swap appears without the fade unless
        // crossFadeOnEachReload is set.
        if (!isReload || crossFadeOnEachReload) request = request.transition(DrawableTransitionOptions.withCrossFade())
        request.into(this)
    }

    fun clear(glide: RequestManager) {
        // Forgetting the URI makes the next loadUri count as a first load and fade in.
        loadedUri = null
        glide.clear(this)
    }
}

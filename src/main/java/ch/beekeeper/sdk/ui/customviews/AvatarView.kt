/*
 * Shows a user's picture from an Avatar. A placeholder avatar is a local drawable shown at once. A
 * custom avatar is loaded through the Glide RequestManager the caller passes on each call, cropped
 * to a circle and optionally turned grey.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/** A round user picture. */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun setAvatar(avatar: Avatar, glide: RequestManager) {
        when (avatar) {
            is Avatar.Placeholder -> {
                // Cancels any load still pending into this view, so a custom picture that finishes
                // later cannot replace the placeholder.
                glide.clear(this)
                // Removes the grey filter that an earlier grayed-out avatar may have left on this
                // view.
                colorFilter = null
                setImageResource(avatar.imageRes)
            }
            is Avatar.Custom -> {
                // The filter also tints the placeholder and error drawables, not only the loaded
                // picture.
                colorFilter = if (avatar.grayedOut) GRAYSCALE else null
                glide.load(avatar.url)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .into(this)
            }
        }
    }

    private companion object {
        /**
         * Saturation 0 turns every colour into its grey level, and one instance is shared by every
         * avatar view.
         */
        val GRAYSCALE = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }
}

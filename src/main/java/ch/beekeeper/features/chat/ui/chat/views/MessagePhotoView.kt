/*
 * Shows a message's image with Glide, sized to keep the image's aspect ratio and cropped with
 * rounded corners. Setting medium requests a new layout and reloads, and setting
 * roundedCornersConfig reloads. Both reloads run only once glide has been assigned, and assigning
 * glide alone loads nothing, so glide must be set before medium. onMeasure reads the same medium
 * to derive the height, and load attaches the credentials' bearer token when the image's host
 * matches the credentials' domain.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * A message's photo, as tall as its aspect ratio asks for the width it gets, loaded with the
 * signed-in user's token. A tap reports the shown width to [imageClickListener].
 */
class MessagePhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    enum class RoundedCornersConfig { TOP, ALL }

    @javax.inject.Inject
    lateinit var credentials: BeekeeperCredentials

    lateinit var glide: RequestManager

    var medium: MediumRealmModel? = null
        set(value) {
            // Skips a medium with the same url and id, so rebinding the same message neither
            // relays out nor restarts the load; two nulls also count as equal.
            if (field?.url == value?.url && field?.id == value?.id) return
            field = value
            requestLayout()
            load()
        }

    var roundedCornersConfig = RoundedCornersConfig.ALL
        set(value) {
            if (field == value) return
            field = value
            load()
        }

    var imageClickListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            setOnClickListener(value?.let { listener -> OnClickListener { listener(width) } })
        }

    init {
        provideChatComponent(context).inject(this)
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val medium = medium
        if (medium == null || medium.width <= 0 || medium.height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height follows the medium's ratio using integer division: 300 px wide with a 1200 x
        // 800 medium gives 300 * 800 / 1200 = 200 px. The height spec is ignored.
        setMeasuredDimension(width, width * medium.height / medium.width)
    }

    private fun load() {
        // glide is lateinit and not injected, so a load attempted before it is assigned is skipped
        // rather than throwing.
        if (!this::glide.isInitialized) return
        val url = medium?.url
        if (url == null) {
            // Clearing cancels any earlier request into this view, so a late result cannot replace
            // the empty state.
            glide.clear(this)
            setImageDrawable(null)
            return
        }
        val radius = (CORNER_RADIUS_DP * resources.displayMetrics.density)
        val corners = when (roundedCornersConfig) {
            RoundedCornersConfig.TOP -> GranularRoundedCorners(radius, radius, 0f, 0f)
            RoundedCornersConfig.ALL -> RoundedCorners(radius.toInt())
        }
        // The token goes only to the tenant's own host.
        val headers = LazyHeaders.Builder().apply {
            // substringBefore(':') drops a port, so a domain written with a port is compared by
            // its host part alone; a domain without a colon is compared whole.
            if (Uri.parse(url).host == credentials.domainName.substringBefore(':')) {
                addHeader("Authorization", "Bearer ${credentials.token}")
            }
        }.build()
        glide.load(GlideUrl(url, headers))
            .transform(CenterCrop(), corners)
            .into(this)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 12
    }
}

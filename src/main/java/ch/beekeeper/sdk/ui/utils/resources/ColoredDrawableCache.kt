package ch.beekeeper.sdk.ui.utils.resources

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

public class ColoredDrawableCache {

    private val cache = ConcurrentHashMap<ColoredDrawableId, SoftReference<Drawable?>>()

    public fun getColoredDrawable(
        context: Context,
        @DrawableRes drawableRes: Int,
        @ColorInt color: Int? = null,
    ): Drawable? {
        val id = ColoredDrawableId(drawableRes, color)
        val cachedDrawable = cache[id]?.get()

        return if (cachedDrawable != null) {
            cachedDrawable
        } else {
            // mutate() gives this drawable its own state, so setColor does not recolor other
            // drawables loaded from the same resource.
            val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate()

            if (color != null && drawable is GradientDrawable) {
                drawable.setColor(color)
            }

            // If another thread cached this id first and its drawable is still alive, that one is
            // returned instead, so all callers share one instance per id; a collected entry is
            // replaced.
            val newDrawableRef = SoftReference(drawable)
            cache.merge(id, newDrawableRef) { old, new -> if (old.get() != null) old else new }?.get()
        }
    }

    public data class ColoredDrawableId(
        @DrawableRes private val drawableRes: Int,
        @ColorInt private val color: Int?,
    )
}

/*
 * Short forms for reading colours, dimensions, integers and drawables from a Context, or from a
 * View through its context.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * getDimensionPixelSize rounds to whole pixels, and any nonzero size becomes at least one pixel.
 */
fun Context.dimen(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun Context.integer(@IntegerRes integerRes: Int): Int = resources.getInteger(integerRes)

fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)

fun View.dimen(@DimenRes dimenRes: Int): Int = context.dimen(dimenRes)

/**
 * A null drawable becomes an IllegalArgumentException, so callers always get a non-null Drawable.
 */
fun View.drawable(@DrawableRes drawableRes: Int): Drawable =
    requireNotNull(ContextCompat.getDrawable(context, drawableRes))

// Stand-in for VectorChildFinder (not served by any registry here): loads a vector drawable
// resource into an ImageView as a drawable whose named paths can be found and recoloured.
package com.devs.vectorchildfinder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.PathParser
import org.xmlpull.v1.XmlPullParser

class VectorChildFinder(context: Context, vectorResource: Int, imageView: ImageView) {
    private val drawable = VectorPathsDrawable()

    init {
        val ns = "http://schemas.android.com/apk/res/android"
        val parser = context.resources.getXml(vectorResource)
        val resources = context.resources
        fun dimension(name: String) = parser.getAttributeValue(ns, name)?.let { value ->
            val id = parser.getAttributeResourceValue(ns, name, 0)
            // A literal dimension keeps its number and drops its unit, so 24dp becomes 24 pixels,
            // while the library converts dp to pixels by screen density.
            if (id != 0) resources.getDimension(id) else value.trimEnd('d', 'i', 'p', 'x', 's').toFloat()
        }
        fun color(name: String): Int {
            val id = parser.getAttributeResourceValue(ns, name, 0)
            return if (id != 0) resources.getColor(id, context.theme) else parser.getAttributeValue(ns, name)?.let { Color.parseColor(it) } ?: 0
        }
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Only vector and path tags are read, so group transforms, clip paths, alpha and other
            // path attributes are skipped, while the library renders them as VectorDrawableCompat
            // does.
            when (parser.name) {
                "vector" -> {
                    drawable.width = dimension("width")?.toInt() ?: -1
                    drawable.height = dimension("height")?.toInt() ?: -1
                    drawable.viewportWidth = dimension("viewportWidth") ?: drawable.width.toFloat()
                    drawable.viewportHeight = dimension("viewportHeight") ?: drawable.height.toFloat()
                }
                "path" -> drawable.paths += VectorPath(
                    name = parser.getAttributeValue(ns, "name"),
                    path = PathParser.createPathFromPathData(parser.getAttributeValue(ns, "pathData")),
                    fillColor = color("fillColor"),
                    strokeColor = color("strokeColor"),
                    strokeWidth = dimension("strokeWidth") ?: 0f,
                )
            }
        }
        imageView.setImageDrawable(drawable)
    }

    fun findPathByName(name: String): VectorPath? = drawable.paths.firstOrNull { it.name == name }

    class VectorPath(val name: String?, val path: Path, var fillColor: Int, var strokeColor: Int, var strokeWidth: Float)

    private class VectorPathsDrawable : Drawable() {
        val paths = mutableListOf<VectorPath>()
        var width = -1
        var height = -1
        var viewportWidth = 1f
        var viewportHeight = 1f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val scaled = Path()

        override fun draw(canvas: Canvas) {
            val matrix = Matrix().apply { setScale(bounds.width() / viewportWidth, bounds.height() / viewportHeight); postTranslate(bounds.left.toFloat(), bounds.top.toFloat()) }
            paths.forEach {
                it.path.transform(matrix, scaled)
                if (it.fillColor != 0) canvas.drawPath(scaled, paint.apply { style = Paint.Style.FILL; color = it.fillColor })
                if (it.strokeColor != 0 && it.strokeWidth > 0) {
                    canvas.drawPath(scaled, paint.apply { style = Paint.Style.STROKE; color = it.strokeColor; strokeWidth = it.strokeWidth })
                }
            }
        }

        override fun getIntrinsicWidth() = width

        override fun getIntrinsicHeight() = height

        override fun setAlpha(alpha: Int) = paint.setAlpha(alpha)

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}

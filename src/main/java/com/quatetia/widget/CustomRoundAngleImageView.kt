/*
 * Clips the canvas to a rounded rectangle the size of the view before the ImageView draws, so the
 * image ends at the rounded corners whatever its scale type.
 */
package com.quatetia.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/** An ImageView with rounded corners (12dp). */
class CustomRoundAngleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {
    /**
     * 12dp in pixels; at density 3 this is 36 px.
     */
    private val radius = 12 * resources.displayMetrics.density
    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on every draw so the clip follows size changes, reusing one path and rect
        // instead of allocating in onDraw.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // save and restore keep the clip limited to this view's drawing.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}

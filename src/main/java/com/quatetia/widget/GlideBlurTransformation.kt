/*
 * Glide transformation that center-crops an image to the target size, then blurs a half-size copy
 * with RenderScript's intrinsic blur. The cache key, equals and hashCode depend only on the
 * constant ID, so every instance counts as the same transformation for caching.
 */
package com.quatetia.widget

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.security.MessageDigest

/**
 * 背景模糊模型
 */
class GlideBlurTransformation(private val context: Context) : CenterCrop() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = super.transform(pool, toTransform, outWidth, outHeight)

        // The result is half the requested size: a 400x300 target gives a 200x150 bitmap blurred
        // with radius 10.
        return blurBitmap(context, bitmap, 10f, outWidth / 2, outHeight / 2)
    }

    /**
     * Radius and scale are fixed in code, so a constant ID keeps disk cache keys stable. If either
     * changes, the ID must change too, or old cached blurs keep being served.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is GlideBlurTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        private const val ID = "com.quatetia.widget.GlideBlurTransformation.10"
    }

    private fun blurBitmap(context: Context, image: Bitmap, blurRadius: Float, outWidth: Int, outHeight: Int): Bitmap {
        val scaledBitmap = Bitmap.createScaledBitmap(image, outWidth, outHeight, false)
        // The copy has the same size as the scaled input and receives the output, since the blur
        // reads one allocation and writes another.
        val outputBitmap = Bitmap.createBitmap(scaledBitmap)
        val renderScript = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val tmpIn = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap)
        //Set the radius of the blur: 0 < radius <= 25
        theIntrinsic.setRadius(blurRadius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        // Every resource is released on each call, so a new RenderScript context is created for
        // each image.
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        renderScript.destroy()
        return outputBitmap
    }


}

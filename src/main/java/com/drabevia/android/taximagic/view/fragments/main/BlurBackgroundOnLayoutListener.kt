/*
 * Takes a one-time snapshot of a laid-out view and cuts out the area under targetView. It shapes
 * that area as a rounded rectangle or a circle, blurs it with RenderScript and puts it beneath
 * targetView's existing background. The work starts from onLayoutChange, so sizes and screen
 * positions are final. The HomeFragment supplies the Context for RenderScript and for resources.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import androidx.core.graphics.createBitmap
import logging.Logger2

// Crops the part of the laid-out view that lies behind targetView, blurs it
// and layers it under the target's own background.
class BlurBackgroundOnLayoutListener(
    private val targetView: View,
    private val cornerRadiusIfNotCircleShape: Float,
    private val homeFragment: HomeFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters at once so the snapshot runs a single time, because every run wraps the
        // background in another layer.
        v.removeOnLayoutChangeListener(this)

        val backgroundImageView = v
        val width = backgroundImageView.width
        val height = backgroundImageView.height

        val fullBitmap = createBitmap(
            width = width,
            height = height,
            config = Bitmap.Config.ARGB_8888
        )
        // Draws v's current content into an off-screen bitmap of its full size.
        backgroundImageView.draw(Canvas(fullBitmap))

        val locationInWindow = IntArray(2)
        // Screen coordinates are made relative to v to give pixel offsets into v's bitmap.
        targetView.getLocationOnScreen(locationInWindow)
        val backgroundLocation = IntArray(2)
        backgroundImageView.getLocationOnScreen(backgroundLocation)

        // For example, a target at screen (100, 500) over v at (0, 200) gives cropLeft 100 and
        // cropTop 300. Negative offsets are clamped to 0.
        val cropLeft = (locationInWindow[0] - backgroundLocation[0]).coerceAtLeast(0)
        val cropTop = (locationInWindow[1] - backgroundLocation[1]).coerceAtLeast(0)
        // Kept at 1 px or more, since Bitmap.createBitmap rejects a zero width or height.
        val cropWidth = targetView.width.coerceAtLeast(1)
        val cropHeight = targetView.height.coerceAtLeast(1)

        // A target reaching past v's bounds is skipped with a warning and keeps its background.
        // For example, a 200 px wide target at cropLeft 950 in a 1080 px view ends at 1150.
        if (cropLeft + cropWidth > fullBitmap.width || cropTop + cropHeight > fullBitmap.height) {
            Logger2.warn("HomeFragment",
                "Invalid dimensions for cropping bitmap")
            return
        }

        val croppedBitmap = Bitmap.createBitmap(fullBitmap, cropLeft, cropTop, cropWidth, cropHeight)

        val outputBitmap = createBitmap(width = cropWidth, height = cropHeight, config = Bitmap.Config.ARGB_8888)

        val outputCanvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        // A positive radius gives a rounded rectangle, and 0 or less gives a centered circle.
        val maskPath = if (cornerRadiusIfNotCircleShape > 0f) {
            Path().apply {
                addRoundRect(
                    0f,
                    0f,
                    cropWidth.toFloat(),
                    cropHeight.toFloat(),
                    cornerRadiusIfNotCircleShape,
                    cornerRadiusIfNotCircleShape,
                    Path.Direction.CW
                )
            }
        } else {
            null
        }

        if (maskPath != null) {
            outputCanvas.drawPath(maskPath, paint)
        } else {
            val cx = cropWidth / 2f
            val cy = cropHeight / 2f
            // The circle fits the shorter side, so a 300x120 crop gives radius 60 at (150, 60).
            // Pixels outside the shape stay transparent.
            val radius = cropWidth.coerceAtMost(cropHeight) / 2f

            outputCanvas.drawCircle(
                cx,
                cy,
                radius,
                paint
            )
        }
        val rs = RenderScript.create(homeFragment.context)
        var input: Allocation? = null
        var output: Allocation? = null

        try {
            input = Allocation.createFromBitmap(rs, outputBitmap)
            output = Allocation.createTyped(rs, input.type)

            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
                setRadius(17f)
                setInput(input)
                forEach(output)
            }

            // The blurred, shaped image overwrites croppedBitmap, which becomes the new layer. If
            // blurring throws, the unshaped, unblurred crop is used instead.
            output.copyTo(croppedBitmap)

        } catch (e: Exception) {
            Logger2.error(
                "HomeFragment",
                "Failed to blur bitmap: ${e.message}", e
            )
        } finally {
            // Native allocations and the RenderScript context are released whether or not the blur
            // succeeded.
            input?.destroy()
            output?.destroy()

            rs.destroy()
        }

        val previousBackground = targetView.background
        // LayerDrawable draws the first layer at the bottom, so the blur sits beneath the original
        // background.
        val newBackground = LayerDrawable(
            arrayOf(
                BitmapDrawable(homeFragment.requireContext().resources, croppedBitmap),
                previousBackground
            )
        )
        targetView.background = newBackground

    }

}

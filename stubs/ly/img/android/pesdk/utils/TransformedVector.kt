/*
 * Stand-in for the editor host's class: turns focus values relative to the image into source
 * pixels and degrees, through the image transformation.
 */
package ly.img.android.pesdk.utils

import android.graphics.Matrix
import ly.img.android.pesdk.backend.model.chunk.Transformation
import kotlin.math.atan2
import kotlin.math.hypot

class TransformedVector private constructor() {
    var sourcePositionX = 0f
        private set
    var sourcePositionY = 0f
        private set
    /** The inner radius. */
    var sourceWidth = 0f
        private set
    /** The outer radius. */
    var sourceHeight = 0f
        private set
    var sourceRotation = 0f
        private set

    private val transformation = Matrix()
    private var imageWidth = 0f
    private var imageHeight = 0f

    fun updateTransformation(transformation: Transformation, imageWidth: Float, imageHeight: Float) {
        this.transformation.set(transformation)
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
    }

    /** Positions are shares of the image's width and height, radii shares of its width. */
    fun setRelativeSource(x: Float, y: Float, innerRadius: Float, outerRadius: Float, angle: Float) {
        val points = floatArrayOf(x * imageWidth, y * imageHeight, x * imageWidth + 1, y * imageHeight)
        transformation.mapPoints(points)
        val unitX = points[2] - points[0]
        val unitY = points[3] - points[1]
        val scale = hypot(unitX, unitY)
        sourcePositionX = points[0]
        sourcePositionY = points[1]
        sourceWidth = innerRadius * imageWidth * scale
        sourceHeight = outerRadius * imageWidth * scale
        sourceRotation = angle + Math.toDegrees(atan2(unitY, unitX).toDouble()).toFloat()
    }

    fun recycle() = pool.recycle(this)

    companion object {
        private val pool = Pool { TransformedVector() }

        @JvmStatic
        fun obtain(): TransformedVector = pool.obtain()
    }
}

package ly.img.android.pesdk.backend.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The focus overlay that the editor puts over the image: the edges of the sharp area and of the
 * full blur, where the focus lies on screen. It keeps the values that its events hand it, and
 * draws them again on each.
 */
class FocusUILayer(context: Context, stateHandler: StateHandler) : View(context) {
    private val focusSettings = stateHandler.getStateModel(FocusSettings::class.java)

    /**
     * These are copies from the last events, not the live settings, so a change shows only once
     * its event has arrived.
     */
    private val imageRect = RectF()
    private val transformation = Matrix()
    private var focusMode = FocusSettings.MODE.NO_FOCUS
    private var focusX = 0f
    private var focusY = 0f
    private var innerRadius = 0f
    private var outerRadius = 0f
    private var angle = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** Takes the image's place in the world and its transformation onto the screen. */
    fun onTransformationUpdated(showState: EditorShowState) {
        imageRect.set(showState.imageRect)
        transformation.set(showState.transformation)
        // Transformation events arrive on the thread that fired them, hence postInvalidate, which
        // any thread may call. The focus events below arrive on the main thread and use
        // invalidate.
        postInvalidate()
    }

    fun onFocusModeChanged() {
        focusMode = focusSettings.focusMode
        invalidate()
    }

    fun onFocusAdjust() {
        focusX = focusSettings.focusX
        focusY = focusSettings.focusY
        innerRadius = focusSettings.focusInnerRadius
        outerRadius = focusSettings.focusOuterRadius
        angle = focusSettings.focusAngle
        invalidate()
    }

    /**
     * Intensity is not drawn, so this event only redraws.
     */
    fun onFocusIntensityChanged() = invalidate()

    override fun onDraw(canvas: Canvas) {
        // The focus point and the image's width vector on screen; the radii are shares of that width.
        val x = imageRect.left + focusX * imageRect.width()
        val y = imageRect.top + focusY * imageRect.height()
        // The second point lies one image width to the right in world space, so the mapped
        // difference gives the screen scale and turn. At a quarter scale, 1000 world pixels become
        // 250, and radii of 0.1 and 0.3 become 25 and 75.
        val points = floatArrayOf(x, y, x + imageRect.width(), y)
        transformation.mapPoints(points)
        val imageWidth = hypot(points[2] - points[0], points[3] - points[1])
        val turn = Math.toDegrees(atan2(points[3] - points[1], points[2] - points[0]).toDouble()).toFloat()
        val inner = innerRadius * imageWidth
        val outer = outerRadius * imageWidth
        // No point of the view is farther from the focus than this, so the lines cross the whole view.
        val reach = width + height + abs(points[0]) + abs(points[1])

        canvas.save()
        canvas.translate(points[0], points[1])
        // The band angle adds to the image's own turn on screen, in degrees clockwise, since y
        // points down.
        canvas.rotate(angle + turn)
        when (focusMode) {
            FocusSettings.MODE.RADIAL -> {
                canvas.drawCircle(0f, 0f, inner, paint)
                canvas.drawCircle(0f, 0f, outer, paint)
            }
            // The sharp edge runs through the focus; the blur is full where the gradient ends, above it before the turn.
            FocusSettings.MODE.LINEAR -> for (edge in floatArrayOf(0f, inner - outer)) {
                // With angle 90 and radii 25 and 75, the second edge lies at y -50, which turns to
                // 50 px right of the focus.
                canvas.drawLine(-reach, edge, reach, edge, paint)
            }
            FocusSettings.MODE.MIRRORED -> for (edge in floatArrayOf(-outer, -inner, inner, outer)) {
                canvas.drawLine(-reach, edge, reach, edge, paint)
            }
            // Gaussian blurs the whole image and no focus blurs nothing: there is no area to show.
            FocusSettings.MODE.GAUSSIAN, FocusSettings.MODE.NO_FOCUS -> {}
        }
        canvas.restore()
    }
}

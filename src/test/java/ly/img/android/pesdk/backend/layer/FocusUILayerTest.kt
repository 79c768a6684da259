package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings.MODE
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FocusUILayerTest {
    private val stateHandler = StateHandler()
    private val settings = stateHandler.getStateModel(FocusSettings::class.java)
    private val showState = stateHandler.getStateModel(EditorShowState::class.java)
    /**
     * Laid out at 400 x 300 to match the bitmaps of drawnAt.
     */
    private val layer = FocusUILayer(RuntimeEnvironment.getApplication(), stateHandler).apply { layout(0, 0, 400, 300) }

    /**
     * The image of 1000 x 800 world pixels shown at a quarter, from (25, 50) on screen; the focus
     * at (0.5, 0.25) lies at (150, 100), the radii of 0.1 and 0.3 are 25 and 75 on screen.
     */
    private fun place(mode: MODE, angle: Float = 0f) {
        showState.imageRect.set(0f, 0f, 1000f, 800f)
        showState.setTransformation(Matrix().apply { setScale(0.25f, 0.25f); postTranslate(25f, 50f) })
        settings.apply {
            focusMode = mode
            focusX = 0.5f
            focusY = 0.25f
            focusInnerRadius = 0.1f
            focusOuterRadius = 0.3f
            focusAngle = angle
        }
    }

    /**
     * Runs the focus events queued for the main thread.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Which of the screen points the layer draws on. */
    private fun drawnAt(vararg points: Pair<Int, Int>): List<Boolean> {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        layer.draw(Canvas(bitmap))
        // The bitmap starts transparent, so any stroke pixel counts, anti-aliased ones too.
        return points.map { (x, y) -> Color.alpha(bitmap.getPixel(x, y)) > 0 }
    }

    @Test
    fun radialDrawsBothCirclesRoundTheFocusOnScreen() {
        stateHandler.registerListener(layer)
        place(MODE.RADIAL)
        idle()
        // On the inner and outer circle, on the centre and between the circles.
        assertEquals(listOf(true, true, true, false, false), drawnAt(175 to 100, 225 to 100, 150 to 25, 150 to 100, 200 to 100))
    }

    @Test
    fun bandsAreDrawnAtTheirEdgesTurnedByTheAngle() {
        stateHandler.registerListener(layer)
        place(MODE.LINEAR, angle = 90f)
        idle()
        // Turned by 90 degrees the sharp edge runs down through x 150, full blur down x 200.
        assertEquals(listOf(true, true, false), drawnAt(150 to 20, 200 to 250, 175 to 100))
        settings.focusMode = MODE.MIRRORED
        idle()
        // The edges at -75, -25, 25 and 75 turn to the columns x 75, 125, 175 and 225, and the
        // focus between them stays blank.
        assertEquals(listOf(true, true, true, true, false), drawnAt(75 to 10, 125 to 10, 175 to 290, 225 to 290, 150 to 100))
        settings.focusMode = MODE.GAUSSIAN
        idle()
        assertEquals(listOf(false, false), drawnAt(75 to 10, 175 to 100))
    }

    @Test
    fun focusChangesArriveOnTheMainThreadAndTransformationsAtOnce() {
        stateHandler.registerListener(layer)
        place(MODE.RADIAL)
        // The focus events are still queued, so nothing is drawn yet.
        assertEquals(listOf(false), drawnAt(175 to 100))
        idle()
        assertEquals(listOf(true), drawnAt(175 to 100))
        // Shown at half size from the origin, the inner circle passes through (275, 100).
        showState.setTransformation(Matrix().apply { setScale(0.5f, 0.5f) })
        // The focus (500, 200) now maps to (250, 100) and the width to 500 px, making the inner
        // radius 50. So (300, 100) lies on it, (175, 100), 75 away, lies on neither circle, and no
        // idle is needed.
        assertEquals(listOf(true, false), drawnAt(300 to 100, 175 to 100))
    }

    @Test
    fun eventsFiredBeforeRegistrationAreReplayed() {
        place(MODE.RADIAL)
        // The transformation and focus events fired above are replayed here, but the focus ones
        // still wait for idle.
        stateHandler.registerListener(layer)
        idle()
        assertEquals(listOf(true, true), drawnAt(175 to 100, 225 to 100))
    }
}

/*
 * Runs RoxFocusOperation and FocusUILayer off one StateHandler under Robolectric, with
 * RecordingGLES20 recording the GL calls. For each focus mode it sets the same focus values and
 * idles the main looper. It then prints the operation's dirty flag, renders a quarter-sampled
 * preview and a full export, and prints the level tables, pass count and uniforms that were
 * recorded. Last, it draws the layer over a grey picture and saves that as a PNG.
 */
package ly.img.android.pesdk.backend.focus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Looper
import ly.img.android.opengl.RecordingGLES20
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.layer.FocusUILayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation
import ly.img.android.pesdk.backend.operator.rox.models.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Plays the editor host's part, under Robolectric as the Android host: renders a preview and an
 * export in each focus mode, prints what reached the renderer, and draws the overlay to
 * target/focus-overlay-MODE.png. Run: mvn -B test -Dtest=FocusExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingGLES20::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FocusExample {
    private val stateHandler = StateHandler()
    private val settings = stateHandler.getStateModel(FocusSettings::class.java)
    private val showState = stateHandler.getStateModel(EditorShowState::class.java)
    private val operation = RoxFocusOperation()
    private val layer = FocusUILayer(RuntimeEnvironment.getApplication(), stateHandler)

    /** The source image of a request, as the host's earlier operations would render it. */
    private var source: GlTexture? = null

    @Test
    fun run() {
        // An image of 3000 x 2000 pixels, shown at a fifth from (20, 40) in a view of 640 x 480.
        showState.imageRect.set(0f, 0f, 3000f, 2000f)
        // Scale first, then translate: the 3000 x 2000 image covers (20, 40)..(620, 440) on
        // screen, which is the rectangle drawOverlay paints as the image.
        showState.setTransformation(Matrix().apply { setScale(0.2f, 0.2f); postTranslate(20f, 40f) })
        operation.bindStateHandler(stateHandler)
        // Keeps each new source texture so render() can tell whether the operation returned it;
        // after an export with several levels it holds the last one requested.
        operation.sourceProvider = { request -> GlFrameBufferTexture().apply { changeSize(request.width, request.height) }.also { source = it } }
        layer.layout(0, 0, 640, 480)
        // The layer tests expect events fired before registration to be replayed, so the
        // transformation set above still reaches the layer.
        stateHandler.registerListener(layer)

        for (mode in FocusSettings.MODE.values()) {
            // FocusSettings fires only on a value that differs from the old one, so after the
            // first pass only the mode event fires; focusY 0.5 and inner radius 0.1 equal the
            // defaults and never fire.
            settings.apply {
                focusMode = mode
                focusX = 0.4f
                focusY = 0.5f
                focusInnerRadius = 0.1f
                focusOuterRadius = 0.25f
                focusAngle = 30f
                intensity = 0.75f
            }
            // The layer tests expect focus changes to reach the layer only once the main looper
            // has run, so this comes before drawOverlay.
            shadowOf(Looper.getMainLooper()).idle()
            println("$mode (focus at 0.4, 0.5, radii 0.1 and 0.25, angle 30, intensity 0.75)")
            println("  flagged dirty by the changes: ${operation.isDirty}")
            render(preview = true, sourceSample = 4)
            render(preview = false, sourceSample = 1)
            drawOverlay(mode)
        }
    }

    private fun render(preview: Boolean, sourceSample: Int) {
        RecordingGLES20.draws.clear()
        val request = Request.obtain().setRegion(showState.imageRect).setSourceSampling(sourceSample)
        request.isPreviewMode = preview
        val texture = operation.render(request)!!
        request.recycle()
        val kind = if (preview) "preview at 1/$sourceSample" else "export"
        val what = if (texture === source) "the source texture" else "the result texture"
        println("  $kind: returned $what, ${texture.width} x ${texture.height}")
        val draws = RecordingGLES20.draws
        // Expected for NO_FOCUS, where the operation tests want the source handed back and nothing
        // drawn.
        if (draws.isEmpty()) {
            println("    no levels built")
            return
        }
        // The last draw's program is the blur; the draws using it are the pre-step passes and then
        // the last pass into the result.
        val blurDraws = draws.filter { it.program == draws.last().program }
        val table = blurDraws.first().uniforms["lodRectu_image"] as IntArray
        // Four ints per level, and the fourth is left out, so 4010, 3010, 5, 10 prints as 4010 x
        // 3010 border 5.
        val levels = table.toList().chunked(4).joinToString { (w, h, border) -> "$w x $h border $border" }
        println("    ${table.size / 4} source levels: $levels")
        println("    ${blurDraws.size - 1} pre-step passes, last pass into the result: ${draws.last().frameBuffer == (texture as GlFrameBufferTexture).frameBufferHandle}")
        // A uniform the last pass did not set is skipped, such as u_startPosition in GAUSSIAN
        // mode.
        for (name in listOf("u_blurRadius", "u_startPosition", "u_endPosition", "u_size", "u_gradientSize")) {
            (draws.last().uniforms[name] as FloatArray?)?.let { println("    $name = ${it.joinToString { value -> "%.4f".format(value) }}") }
        }
    }

    /** Draws the overlay over a grey image, as the editor shows it, and says where it drew. */
    private fun drawOverlay(mode: FocusSettings.MODE) {
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        canvas.drawRect(20f, 40f, 620f, 440f, Paint().apply { color = Color.GRAY })
        layer.draw(canvas)
        // Only the white stroke has red above 200, since GRAY is 136 and DKGRAY 68 per channel.
        // Within each row the points come out sorted by x.
        val drawn = (0 until 480).flatMap { y -> (0 until 640).filter { x -> Color.red(bitmap.getPixel(x, y)) > 200 }.map { x -> x to y } }
        if (drawn.isEmpty()) {
            println("  overlay: draws nothing")
        } else {
            // The focus lies at (20 + 0.4 * 600, 40 + 0.5 * 400) = (260, 240) on screen.
            val row = drawn.filter { it.second == 240 }.map { it.first }
            // Needs ascending x, because a pixel right after the last run extends it and any other
            // starts a new run. For RADIAL, circles of radius 60 and 150 around x 260 cross the
            // row near 110, 200, 320 and 410.
            val runs = row.fold(mutableListOf<IntRange>()) { runs, x ->
                if (runs.isNotEmpty() && runs.last().last == x - 1) runs[runs.size - 1] = runs.last().first..x else runs += x..x
                runs
            }
            println("  overlay: ${drawn.size} pixels in x ${drawn.minOf { it.first }}..${drawn.maxOf { it.first }}, " +
                "y ${drawn.minOf { it.second }}..${drawn.maxOf { it.second }}; crosses the focus row y 240 at x $runs")
        }
        val file = File("target/focus-overlay-${mode.name.lowercase()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  overlay picture: ${file.path}")
    }
}

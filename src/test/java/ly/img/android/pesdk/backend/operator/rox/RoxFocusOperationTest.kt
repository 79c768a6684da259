/*
 * Tests RoxFocusOperation.render against the calls that RecordingGLES20 records. setUp places a
 * 1000 x 800 image, puts the focus at (0.5, 0.25) with radii 0.1 and 0.3 at 90 degrees, and
 * installs a source provider that logs each source request and returns one shared texture resized
 * to it. Each test sets a mode and renders a region. It then checks the returned texture, the
 * logged source requests, the level tables and the last pass's uniforms; preview checks go through
 * renderPreview and level checks through levelTables.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import ly.img.android.opengl.RecordingGLES20
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings.MODE
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingGLES20::class])
class RoxFocusOperationTest {
    private val stateHandler = StateHandler()
    private val settings = stateHandler.getStateModel(FocusSettings::class.java)
    private val operation = RoxFocusOperation()
    /**
     * One texture serves every source request, so a NO_FOCUS result can be compared with it by
     * identity.
     */
    private val source = GlFrameBufferTexture()
    /** Each source request: left, top, right, bottom and sampling. */
    private val sourceRequests = ArrayList<List<Float>>()

    @Before
    fun setUp() {
        stateHandler.getStateModel(EditorShowState::class.java).imageRect.set(0f, 0f, 1000f, 800f)
        operation.bindStateHandler(stateHandler)
        // Requests pile up over a test, so checks of the whole list assume a single render.
        operation.sourceProvider = { request ->
            request.region.run { sourceRequests += listOf(left, top, right, bottom, request.sourceSample.toFloat()) }
            source.apply { changeSize(request.width, request.height) }
        }
        // In world pixels the focus lies at (500, 200), with an inner radius of 100 and an outer
        // radius of 300.
        settings.apply {
            focusX = 0.5f
            focusY = 0.25f
            focusInnerRadius = 0.1f
            focusOuterRadius = 0.3f
            focusAngle = 90f
            intensity = 0.5f
        }
    }

    private fun render(mode: MODE, preview: Boolean, sourceSample: Int, width: Float = 1000f, height: Float = 800f): GlTexture? {
        settings.focusMode = mode
        val request = Request.obtain().setRegion(RectF(0f, 0f, width, height)).setSourceSampling(sourceSample)
        request.isPreviewMode = preview
        return operation.render(request)
    }

    /** Renders a preview at half size and checks what every blur mode shares; gives the last pass's uniforms. */
    private fun renderPreview(mode: MODE): Map<String, Any> {
        val result = render(mode, preview = true, sourceSample = 2) as GlFrameBufferTexture
        // A preview comes back at the region divided by the sampling, here 1000 x 800 at 1/2.
        assertEquals(listOf(500, 400), listOf(result.width, result.height))
        // One source level, the whole image without border at full sampling.
        assertEquals(listOf(listOf(0f, 0f, 1000f, 800f, 1f)), sourceRequests)
        val last = RecordingGLES20.draws.last()
        assertEquals(result.frameBufferHandle, last.frameBuffer)
        // 800 / 20 * 0.5 + 1 = 21 image pixels, 10.5 texture pixels at half size.
        assertArrayEquals(floatArrayOf(10.5f), last.uniforms["u_blurRadius"] as FloatArray, 1e-4f)
        assertArrayEquals(floatArrayOf(500f, 400f), last.uniforms["u_texSize"] as FloatArray, 1e-4f)
        // One level of 500 x 400 texels with border 0.
        assertArrayEquals(intArrayOf(500, 400, 0, 0), last.uniforms["lodRectu_image"] as IntArray)
        return last.uniforms
    }

    private fun assertUniform(expected: FloatArray, uniforms: Map<String, Any>, name: String) =
        assertArrayEquals(name, expected, uniforms[name] as FloatArray, 1e-4f)

    @Test
    fun noFocusHandsBackTheSourceAndBuildsNoLevels() {
        val result = render(MODE.NO_FOCUS, preview = true, sourceSample = 2)
        assertSame(source, result)
        assertEquals(listOf(500, 400), listOf(result!!.width, result.height))
        // The blur modes fetch the source at sampling 1, but NO_FOCUS fetches it at the preview's
        // sampling of 2.
        assertEquals(listOf(listOf(0f, 0f, 1000f, 800f, 2f)), sourceRequests)
        assertTrue(RecordingGLES20.draws.isEmpty())
    }

    @Test
    fun radialBlursAroundTheFocusPoint() {
        val uniforms = renderPreview(MODE.RADIAL)
        // (500, 200) over the 1000 x 800 region gives (0.5, 0.25).
        assertUniform(floatArrayOf(0.5f, 0.25f), uniforms, "u_startPosition")
        assertUniform(floatArrayOf(0.1f), uniforms, "u_size")
        // u_size is the inner radius, 0.1, and u_gradientSize is the outer radius less the inner,
        // 0.3 - 0.1 = 0.2.
        assertUniform(floatArrayOf(0.2f), uniforms, "u_gradientSize")
    }

    @Test
    fun linearRunsFromTheFocusAlongTheTurnedGradient() {
        val uniforms = renderPreview(MODE.LINEAR)
        // The end lies 200 px above (500, 200), turned by 90 degrees to (700, 200).
        assertUniform(floatArrayOf(0.5f, 0.25f), uniforms, "u_startPosition")
        assertUniform(floatArrayOf(0.7f, 0.25f), uniforms, "u_endPosition")
    }

    @Test
    fun mirroredBandRunsThroughTheFocusAtTheAngle() {
        val uniforms = renderPreview(MODE.MIRRORED)
        // 1000 px either side of (500, 200), turned by 90 degrees: (500, -800) and (500, 1200).
        assertUniform(floatArrayOf(0.5f, -1f), uniforms, "u_startPosition")
        // -800 / 800 = -1 and 1200 / 800 = 1.5, while x stays at 500 / 1000 = 0.5.
        assertUniform(floatArrayOf(0.5f, 1.5f), uniforms, "u_endPosition")
        assertUniform(floatArrayOf(0.1f), uniforms, "u_size")
        assertUniform(floatArrayOf(0.2f), uniforms, "u_gradientSize")
    }

    @Test
    fun gaussianBlursTheWholeImage() {
        val uniforms = renderPreview(MODE.GAUSSIAN)
        // Gaussian has no position, so the last pass gets no u_startPosition.
        assertEquals(null, uniforms["u_startPosition"])
    }

    /** The source table uploaded by the pre-step passes, and the pre-step table uploaded by the last pass. */
    private fun levelTables(): Pair<IntArray, IntArray> {
        // The blur program is the last draw's program; its first draw uploads the source table and
        // its last draw the pre-step table.
        val blurProgram = RecordingGLES20.draws.last().program
        val blurDraws = RecordingGLES20.draws.filter { it.program == blurProgram }
        return Pair(blurDraws.first().uniforms["lodRectu_image"] as IntArray, blurDraws.last().uniforms["lodRectu_image"] as IntArray)
    }

    @Test
    fun exportLaysOutBorderedLevelsDownToTheCoarsestStep() {
        stateHandler.getStateModel(EditorShowState::class.java).imageRect.set(0f, 0f, 4000f, 3000f)
        val result = render(MODE.GAUSSIAN, preview = false, sourceSample = 1, width = 4000f, height = 3000f)!!
        assertEquals(listOf(4000, 3000), listOf(result.width, result.height))
        // ceil(log2(3000 / 20 / 5)) = 5 steps; 4000 px + 5 * 32 border need 3 levels, the last one standing
        // in for the two coarser steps with a border of 5 * 2^(5 - 2) = 40 texels.
        val (sourceTable, _) = levelTables()
        // Each level holds width, height, border and twice the border, as in 4000 + 2 * 5 = 4010,
        // 4000 / 2 + 2 * 5 = 2010 and 4000 / 4 + 2 * 40 = 1080.
        assertArrayEquals(intArrayOf(4010, 3010, 5, 10, 2010, 1510, 5, 10, 1080, 830, 40, 80), sourceTable)
        // Each source request widens the region by the border times the sampling: 5 * 1, 5 * 2 and
        // 40 * 4 = 160 pixels.
        assertEquals(
            listOf(listOf(-5f, -5f, 4005f, 3005f, 1f), listOf(-10f, -10f, 4010f, 3010f, 2f), listOf(-160f, -160f, 4160f, 3160f, 4f)),
            sourceRequests
        )
        // 3000 / 20 * 0.5 + 1
        assertArrayEquals(floatArrayOf(76f), RecordingGLES20.draws.last().uniforms["u_blurRadius"] as FloatArray, 1e-4f)
    }

    @Test
    fun preStepLevelsLineUpWithTheSourceLevelsInEveryMode() {
        stateHandler.getStateModel(EditorShowState::class.java).imageRect.set(0f, 0f, 4000f, 3000f)
        // NO_FOCUS is left out because it builds no levels.
        for (mode in listOf(MODE.RADIAL, MODE.LINEAR, MODE.MIRRORED, MODE.GAUSSIAN)) {
            // The shadow's draws are static, so each mode starts empty and levelTables reads only
            // that mode's render.
            RecordingGLES20.draws.clear()
            render(mode, preview = false, sourceSample = 1, width = 4000f, height = 3000f)
            val (sourceTable, preStepTable) = levelTables()
            // The pre-step passes must lay out their output exactly as the source levels are laid
            // out, in every blur mode.
            assertArrayEquals(mode.name, sourceTable, preStepTable)
        }
    }

    @Test
    fun renderingTheSameExportTwiceLaysOutTheSameLevels() {
        val tables = List(2) {
            RecordingGLES20.draws.clear()
            render(MODE.RADIAL, preview = false, sourceSample = 1)
            levelTables().first.toList()
        }
        // Laying out the levels must not depend on an earlier render.
        assertEquals(tables[0], tables[1])
    }
}

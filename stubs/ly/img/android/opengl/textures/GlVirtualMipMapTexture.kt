/*
 * Stand-in for the editor host's class: a texture of up to eight levels, each a frame buffer of
 * its own; level n holds the region at 1 / 2^n of the virtual size with a border around it.
 */
package ly.img.android.opengl.textures

import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlShape
import ly.img.android.opengl.programs.GlProgramCopy
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.Pool

class GlVirtualMipMapTexture(val virtualTextureType: VirtualTextureType = VirtualTextureType.TEXTURE_CHOICE) : GlTexture() {
    enum class VirtualTextureType { GRAPHIC, TEXTURE_CHOICE }

    var samplingX = 1f
    var samplingY = 1f
    /** The border of each level in texels. */
    var offset = 0
    var lodSteps = 1
    var lodCount = 1
    var virtualWidth = 0
    var virtualHeight = 0
    /** Per level: width, height, border and both borders. */
    val lodRectValues = IntArray(MAX_LOD_COUNT * 4)
    val frameBuffers = Array(MAX_LOD_COUNT) { GlFrameBufferTexture() }
    val mipMapShape = GlShape()
    val copyProgram by lazy { GlProgramCopy() }

    override val width get() = virtualWidth
    override val height get() = virtualHeight

    /** Binds each level to a unit of its own, from textureUnit on, and hands the units to the sampler array. */
    override fun bindTexture(uniformHandle: Int, textureUnit: Int) {
        repeat(lodCount) {
            GLES20.glActiveTexture(textureUnit + it)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBuffers[it].textureHandle)
        }
        GLES20.glUniform1iv(uniformHandle, lodCount, IntArray(lodCount) { textureUnit - GLES20.GL_TEXTURE0 + it }, 0)
    }

    /** What one level is drawn from: its size, border and the source region it needs. */
    class StepInfo private constructor() {
        var xRes = 0
        var yRes = 0
        var offsetTop = 0
        var offsetLeft = 0
        var offsetRight = 0
        var offsetBottom = 0
        var sourceSample = 1
        var relativeOffsetTop = 0f
        var relativeOffsetLeft = 0f
        var relativeOffsetRight = 0f
        var relativeOffsetBottom = 0f
        val region: MultiRect = MultiRect.obtain()

        fun recycle() = pool.recycle(this)

        companion object {
            private val pool = Pool { StepInfo() }

            @JvmStatic
            fun obtain(): StepInfo = pool.obtain().apply { region.setEmpty() }
        }
    }

    private companion object {
        const val MAX_LOD_COUNT = 8
    }
}

/*
 * Stand-in for the editor host's class: a GL program built from its shaders for a config, with the
 * conversions of the shaders' #RELATIVE and #ABSOLUTE values into the chunk being rendered.
 */
package ly.img.android.opengl.canvas

import android.graphics.RectF
import android.opengl.GLES20
import ly.img.android.opengl.textures.GlVirtualMipMapTexture.VirtualTextureType
import ly.img.android.pesdk.backend.model.chunk.MultiRect

abstract class GlProgram(private val vertexShader: GlVertexShader, private val fragmentShader: GlFragmentShader) {
    private var programHandle = 0
    private var virtualTextureType = VirtualTextureType.TEXTURE_CHOICE
    private var lodCount = 1

    private val region = RectF()
    private val imageRect = RectF()
    private var textureWidth = 1

    /** A new config rebuilds the program at the next use(), so cached handles are invalid. */
    fun setProgramConfig(virtualTextureType: VirtualTextureType = this.virtualTextureType, lodCount: Int = this.lodCount) {
        if (virtualTextureType != this.virtualTextureType || lodCount != this.lodCount) {
            this.virtualTextureType = virtualTextureType
            this.lodCount = lodCount
            if (programHandle != 0) {
                GLES20.glDeleteProgram(programHandle)
                programHandle = 0
            }
            onHandlesInvalid()
        }
    }

    fun use() {
        if (programHandle == 0) {
            programHandle = GLES20.glCreateProgram()
            // The host reads the vertex stage from its raw resource; the stand-in has no context to read it.
            GLES20.glAttachShader(programHandle, GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER))
            val fragment = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
            GLES20.glShaderSource(fragment, fragmentSource())
            GLES20.glCompileShader(fragment)
            GLES20.glAttachShader(programHandle, fragment)
            GLES20.glLinkProgram(programHandle)
        }
        GLES20.glUseProgram(programHandle)
    }

    /** The fragment source with the markers taken out and the level tables sized for the config. */
    private fun fragmentSource() = fragmentShader.source.replace("#RELATIVE ", "").replace("#ABSOLUTE ", "")
        .replace(Regex("virtualMipMap2D#(\\w+)#.*"), "uniform sampler2D tex$1[$lodCount];\nuniform ivec4 lodRect$1[$lodCount];")

    fun getUniform(name: String) = GLES20.glGetUniformLocation(programHandle, name)

    /** The chunk being rendered: its region and the image in world pixels, and its texture size. */
    fun setChunkWorldCords(region: MultiRect, imageRect: MultiRect, textureWidth: Int, textureHeight: Int) {
        this.region.set(region)
        this.imageRect.set(imageRect)
        this.textureWidth = textureWidth
    }

    /** A length in image pixels as texture pixels. */
    fun convertAbsolute(length: Float) = length * textureWidth / region.width()

    /** A size in image pixels as a share of the region's width. */
    fun convertRelative(size: Float) = size / region.width()

    /** A position in image pixels as 0..1 coordinates of the region. */
    fun convertRelative(x: Float, y: Float) = floatArrayOf(
        (imageRect.left + x - region.left) / region.width(),
        (imageRect.top + y - region.top) / region.height()
    )

    fun blitToViewPort() = GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

    abstract fun onHandlesInvalid()
}

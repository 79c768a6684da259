/* Stand-in for the editor host's class: a texture drawn into through its frame buffer. */
package ly.img.android.opengl.textures

import android.graphics.Color
import android.opengl.GLES20

open class GlFrameBufferTexture : GlTexture() {
    final override var width = 0
        private set
    final override var height = 0
        private set
    private var behave = GLES20.GL_LINEAR

    /** The GL name of the frame buffer, made on first use. */
    val frameBufferHandle by lazy { IntArray(1).also { GLES20.glGenFramebuffers(1, it, 0) }[0] }

    /** The minifying filter. */
    fun setBehave(behave: Int) {
        this.behave = behave
    }

    fun changeSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /** Binds the frame buffer as the target of the next draws, cleared to the color if asked. */
    fun startRecord(clear: Boolean, color: Int) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, behave)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureHandle, 0)
        GLES20.glViewport(0, 0, width, height)
        if (clear) {
            GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        }
    }

    fun stopRecord() = GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
}

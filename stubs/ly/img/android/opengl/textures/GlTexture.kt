/* Stand-in for the editor host's class: a GL texture. */
package ly.img.android.opengl.textures

import android.opengl.GLES20

abstract class GlTexture {
    abstract val width: Int
    abstract val height: Int

    /** The GL name, made on first use. */
    val textureHandle by lazy { IntArray(1).also { GLES20.glGenTextures(1, it, 0) }[0] }

    open fun bindTexture(uniformHandle: Int, textureUnit: Int) {
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
        GLES20.glUniform1i(uniformHandle, textureUnit - GLES20.GL_TEXTURE0)
    }

    companion object {
        /** The device's largest texture side; a fixed figure in the stand-in. */
        const val maxTextureSize = 4096
    }
}

/* Stand-in for the editor host's class: the quad that a program draws over the bound target. */
package ly.img.android.opengl.canvas

import android.opengl.GLES20

class GlShape {
    fun enable(program: GlProgram) = program.use()

    fun draw() = GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

    fun disable() = GLES20.glUseProgram(0)
}

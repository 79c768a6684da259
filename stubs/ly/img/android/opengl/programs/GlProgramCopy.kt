/* Stand-in for the editor host's class: copies a texture into the bound target. */
package ly.img.android.opengl.programs

import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlFragmentShader
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.canvas.GlVertexShader
import ly.img.android.opengl.textures.GlTexture

class GlProgramCopy : GlProgram(
    GlVertexShader(0),
    GlFragmentShader(
        "precision highp float;\nuniform sampler2D u_image;\nvarying vec2 v_texCoord;\n" +
            "void main() {\n    gl_FragColor = texture2D(u_image, v_texCoord);\n}\n"
    )
) {
    private var imageHandle = -1

    fun setUniformImage(image: GlTexture) {
        if (imageHandle == -1) imageHandle = getUniform("u_image")
        image.bindTexture(imageHandle, GLES20.GL_TEXTURE0)
    }

    override fun onHandlesInvalid() {
        imageHandle = -1
    }
}

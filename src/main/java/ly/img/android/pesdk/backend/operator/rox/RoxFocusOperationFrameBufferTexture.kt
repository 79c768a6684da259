/*
 * Builds a new frame buffer texture on every call and sets its behaviour inside apply, so the
 * configured instance is returned.
 */
package ly.img.android.pesdk.backend.operator.rox

import javax.microedition.khronos.opengles.GL10
import ly.img.android.opengl.textures.GlFrameBufferTexture

// Frame buffer texture with linear filtering
private object RoxFocusOperationFrameBufferTexture : () -> GlFrameBufferTexture {
  override fun invoke() = GlFrameBufferTexture().apply {
    setBehave(GL10.GL_LINEAR)
  }
}

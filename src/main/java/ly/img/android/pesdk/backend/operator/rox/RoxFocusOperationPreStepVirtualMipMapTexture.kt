/*
 * Creates a new virtual mipmap texture per call, with no configuration beyond its constructor.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlVirtualMipMapTexture

private object RoxFocusOperationPreStepVirtualMipMapTexture : () -> GlVirtualMipMapTexture {
    override fun invoke() = GlVirtualMipMapTexture()
}

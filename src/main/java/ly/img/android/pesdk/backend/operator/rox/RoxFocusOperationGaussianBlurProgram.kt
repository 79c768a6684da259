/*
 * Factory whose every invocation constructs a separate Gaussian blur program; no instance is
 * shared.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur

private object RoxFocusOperationGaussianBlurProgram : () -> GlProgramGaussianBlur {
    override fun invoke() = GlProgramGaussianBlur()
}

/*
 * Factory whose every invocation constructs a separate radial blur program; no instance is shared.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur

private object RoxFocusOperationRadialBlurProgram : () -> GlProgramRadialBlur {
    override fun invoke() = GlProgramRadialBlur()
}

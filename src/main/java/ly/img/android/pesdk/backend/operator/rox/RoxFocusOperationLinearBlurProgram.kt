/*
 * Factory whose every invocation constructs a separate linear blur program; no instance is shared.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur

private object RoxFocusOperationLinearBlurProgram : () -> GlProgramLinearBlur {
    override fun invoke() = GlProgramLinearBlur()
}

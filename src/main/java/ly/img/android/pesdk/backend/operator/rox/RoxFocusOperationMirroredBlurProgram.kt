/*
 * Factory whose every invocation constructs a separate mirrored blur program; no instance is
 * shared.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur

private object RoxFocusOperationMirroredBlurProgram : () -> GlProgramMirroredBlur {
    override fun invoke() = GlProgramMirroredBlur()
}

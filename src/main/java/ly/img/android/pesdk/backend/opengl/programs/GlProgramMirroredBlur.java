/*
 * Ties GlProgramBase_MirroredBlur to its vertex and fragment shader files through GlProgramCreate,
 * adds no members, and is marked for worker threads.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import androidx.annotation.WorkerThread;

import ly.img.android.pesdk.annotations.gl.GlProgramCreate;

@GlProgramCreate(
        create = "GlProgramBase_MirroredBlur",

        vertexShader = "vertex_shader_offset.glsl",
        fragmentShader = "fragment_shader_mirrored_blur.glsl"
)
@WorkerThread
public class GlProgramMirroredBlur extends GlProgramBase_MirroredBlur {
}

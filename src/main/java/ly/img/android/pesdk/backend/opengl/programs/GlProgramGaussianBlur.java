/*
 * Ties GlProgramBase_GaussianBlur to its vertex and fragment shader files through GlProgramCreate,
 * adds no members, and is marked for worker threads.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import androidx.annotation.WorkerThread;

import ly.img.android.pesdk.annotations.gl.GlProgramCreate;

@GlProgramCreate(
        create = "GlProgramBase_GaussianBlur",

        vertexShader = "vertex_shader_offset.glsl",
        fragmentShader = "fragment_shader_gaussian_blur.glsl"
)
@WorkerThread
public class GlProgramGaussianBlur extends GlProgramBase_GaussianBlur {
}

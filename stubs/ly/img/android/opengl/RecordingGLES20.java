/*
 * Stand-in for the host's renderer under Robolectric: a shadow of GLES20 that extends Robolectric's
 * own (which hands out program, shader, texture and frame buffer ids) and records, per program, the
 * last value of each uniform by name, and each draw with its program, its frame buffer and the
 * program's uniforms at that moment. Use it with @Config(shadows = RecordingGLES20.class).
 */
package ly.img.android.opengl;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class RecordingGLES20 extends ShadowGLES20 {
    /** One draw call: the program, the frame buffer drawn into, and the program's uniforms then. */
    public static final class Draw {
        public final int program;
        public final int frameBuffer;
        public final Map<String, Object> uniforms;

        Draw(int program, int frameBuffer, Map<String, Object> uniforms) {
            this.program = program;
            this.frameBuffer = frameBuffer;
            this.uniforms = uniforms;
        }
    }

    public static final List<Draw> draws = new ArrayList<>();
    private static final Map<Integer, Map<String, Object>> uniforms = new HashMap<>();
    private static final List<String> locationNames = new ArrayList<>();
    private static int currentProgram;
    private static int currentFrameBuffer;

    @Resetter
    public static void reset() {
        draws.clear();
        uniforms.clear();
        locationNames.clear();
        currentProgram = 0;
        currentFrameBuffer = 0;
    }

    /** The last value of each uniform of the program: float[] or int[] by uniform name. */
    public static Map<String, Object> uniformsOf(int program) {
        return uniforms.computeIfAbsent(program, key -> new HashMap<>());
    }

    private static void record(int location, Object value) {
        if (location > 0) {
            uniformsOf(currentProgram).put(locationNames.get(location - 1), value);
        }
    }

    @Implementation
    protected static void glUseProgram(int program) {
        currentProgram = program;
    }

    /** Each name of each program gets a location of its own. */
    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        locationNames.add(name);
        return locationNames.size();
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        record(location, new int[] {x});
    }

    @Implementation
    protected static void glUniform1iv(int location, int count, int[] v, int offset) {
        record(location, Arrays.copyOfRange(v, offset, offset + count));
    }

    @Implementation
    protected static void glUniform4iv(int location, int count, int[] v, int offset) {
        record(location, Arrays.copyOfRange(v, offset, offset + 4 * count));
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        record(location, new float[] {x});
    }

    @Implementation
    protected static void glUniform2f(int location, float x, float y) {
        record(location, new float[] {x, y});
    }

    @Implementation
    protected static void glUniform2fv(int location, int count, float[] v, int offset) {
        record(location, Arrays.copyOfRange(v, offset, offset + 2 * count));
    }

    @Implementation
    protected static void glUniform4f(int location, float x, float y, float z, float w) {
        record(location, new float[] {x, y, z, w});
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        currentFrameBuffer = framebuffer;
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.add(new Draw(currentProgram, currentFrameBuffer, new HashMap<>(uniformsOf(currentProgram))));
    }
}

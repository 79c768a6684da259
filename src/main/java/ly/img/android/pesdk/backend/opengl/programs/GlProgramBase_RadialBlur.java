/*
 * Uploads the uniforms and source texture for a fragment shader that blurs each pixel more the
 * farther it lies from a centre point, and leaves a disc of radius u_size around that point sharp.
 * Each setter caches its uniform location in a field that starts at -1 and fills it on first use,
 * then writes the value with a GLES20 call. onHandlesInvalid resets every cache. Setters without
 * RawData pass their value through convertRelative or convertAbsolute to match the #RELATIVE or
 * #ABSOLUTE marker in the shader. Unlike the mirrored variant it has no end position; the distance
 * is measured to the point itself.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import androidx.annotation.Size;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;
import ly.img.android.pesdk.backend.focus.R;

/**
 * Abstract; GlProgramRadialBlur extends it without adding members.
 */
abstract class GlProgramBase_RadialBlur extends GlProgram {

    /**
     * Converted with convertRelative for the #RELATIVE u_gradientSize, the width over which blur
     * rises from none to full.
     */
    public void setUniformGradientSize(float u_gradientSize) {
        setUniformGradientSizeRawData(convertRelative(u_gradientSize));
    }

    /**
     * Cached location; -1 means not looked up yet or reset by onHandlesInvalid.
     */
    private int u_gradientSize_handle = -1;

    public void setUniformGradientSizeRawData(float u_gradientSize) {
        // Looked up only while the cache holds -1; later calls reuse it.
        if (u_gradientSize_handle == -1) {
            u_gradientSize_handle = getUniform("u_gradientSize");
        }
        // Writes to the program currently in use, so it must be bound first.
        GLES20.glUniform1f(u_gradientSize_handle, u_gradientSize);
    }

    /**
     * Written as given, with no conversion.
     */
    public void setOffset(float offsetX, float offsetY, float offsetZ, float offsetW) {
        if (offset_handle == -1) {
            offset_handle = getUniform("offset");
        }
        GLES20.glUniform4f(offset_handle, offsetX, offsetY, offsetZ, offsetW);
    }

    private int offset_handle = -1;

    /**
     * Reads four floats from index 0.
     */
    public void setOffset(@Size(4) float offset[]) {
        if (offset_handle == -1) {
            offset_handle = getUniform("offset");
        }
        GLES20.glUniform4fv(offset_handle, 1, offset, 0);
    }

    /**
     * Converted with convertRelative because u_startPosition, the blur centre, is #RELATIVE.
     */
    public void setUniformStartPosition(float u_startPositionX, float u_startPositionY) {
        setUniformStartPositionRawData(convertRelative(u_startPositionX, u_startPositionY));
    }

    private int u_startPosition_handle = -1;

    public void setUniformStartPositionRawData(float u_startPositionX, float u_startPositionY) {
        if (u_startPosition_handle == -1) {
            u_startPosition_handle = getUniform("u_startPosition");
        }
        GLES20.glUniform2f(u_startPosition_handle, u_startPositionX, u_startPositionY);
    }

    /**
     * Reads two floats from index 0 and shares its handle field with the float overload.
     */
    public void setUniformStartPositionRawData(@Size(2) float u_startPosition[]) {
        if (u_startPosition_handle == -1) {
            u_startPosition_handle = getUniform("u_startPosition");
        }
        GLES20.glUniform2fv(u_startPosition_handle, 1, u_startPosition, 0);
    }

    /**
     * No #RELATIVE marker, so no converting variant; the shader uses it as the sampling direction.
     */
    public void setUniformDelta(float u_deltaX, float u_deltaY) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2f(u_delta_handle, u_deltaX, u_deltaY);
    }

    private int u_delta_handle = -1;

    public void setUniformDelta(@Size(2) float u_delta[]) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2fv(u_delta_handle, 1, u_delta, 0);
    }

    /**
     * Bind the given GlVirtualMipMapTexture
     *
     * @param u_image The texture to bind
     */
    public void setUniformImage(GlVirtualMipMapTexture u_image) {
        // Only the sampler and LOD-rectangle locations are looked up; bindTexture receives the
        // sampler location and GL_TEXTURE0.
        if (texu_image_handle == -1) {
            texu_image_handle = getUniform("texu_image");
        }
        if (lodRectu_image_handle == -1) {
            lodRectu_image_handle = getUniform("lodRectu_image");
        }
        u_image.bindTexture(texu_image_handle, GLES20.GL_TEXTURE0);
        float offset = u_image.getOffset();
        int[] lodRect = u_image.getLodRectValues();
        // glUniform4iv uploads getLodCount() ivec4 entries, so the array needs at least four ints
        // per level.
        GLES20.glUniform4iv(lodRectu_image_handle, u_image.getLodCount(), lodRect, 0);
    }

    private int u_image_handle = -1;
    private int texu_image_handle = -1;
    private int lodRectu_image_handle = -1;

    /**
     * Goes through convertAbsolute for the #ABSOLUTE u_blurRadius, a length in pixels since the
     * shader divides offsets by u_texSize.
     */
    public void setUniformBlurRadius(float u_blurRadius) {
        setUniformBlurRadiusRawData(convertAbsolute(u_blurRadius));
    }

    public void setUniformBlurRadiusRawData(float u_blurRadius) {
        if (u_blurRadius_handle == -1) {
            u_blurRadius_handle = getUniform("u_blurRadius");
        }
        GLES20.glUniform1f(u_blurRadius_handle, u_blurRadius);
    }

    private int u_blurRadius_handle = -1;

    /**
     * Converted with convertRelative; u_size is the radius of the sharp disc before aspect
     * correction.
     */
    public void setUniformSize(float u_size) {
        setUniformSizeRawData(convertRelative(u_size));
    }

    public void setUniformSizeRawData(float u_size) {
        if (u_size_handle == -1) {
            u_size_handle = getUniform("u_size");
        }
        GLES20.glUniform1f(u_size_handle, u_size);
    }

    private int u_size_handle = -1;

    /**
     * Texture size in pixels; it sets the aspect ratio and scales sample offsets, so both
     * components must be non-zero.
     */
    public void setUniformTexSize(float u_texSizeX, float u_texSizeY) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, u_texSizeX, u_texSizeY);
    }

    public void setUniformTexSize(@Size(2) float u_texSize[]) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2fv(u_texSize_handle, 1, u_texSize, 0);
    }

    private int u_texSize_handle = -1;

    @Override
    public void onHandlesInvalid() {
        u_gradientSize_handle = -1;
        offset_handle = -1;
        u_startPosition_handle = -1;
        u_delta_handle = -1;
        u_image_handle = -1;
        texu_image_handle = -1;
        lodRectu_image_handle = -1;
        u_blurRadius_handle = -1;
        u_size_handle = -1;
        u_texSize_handle = -1;

    }

    /**
     * The shader sets aspect = u_texSize.x / u_texSize.y and divides diff.y, u_size and
     * u_gradientSize by it. With a 2000 by 1000 texture, aspect 2, diff (0.1, 0.1) becomes (0.1,
     * 0.05) with a distance of about 0.112, and u_size 0.1 and u_gradientSize 0.2 become 0.05 and
     * 0.1. That gives (0.112 - 0.05) / 0.1, about 0.62, and smoothstep about 0.67 of u_blurRadius.
     */
    public GlProgramBase_RadialBlur() {
        // It then blends eleven samples along u_delta at t = -5..5, offset by (t / 5) * radius /
        // u_texSize and weighted 1 - |t/5| for a total of 5, from mip level max(log2(radius / 5),
        // 0). It divides by the total and clamps to 0..1. A pixel inside the sharp disc gets
        // radius 0, so all its samples fall on itself.
        super(
                new GlVertexShader(R.raw.vertex_shader_offset),
                new GlFragmentShader("precision highp float;\n" +
                        "\n" +
                        "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
                        "uniform #ABSOLUTE float u_blurRadius;\n" +
                        "uniform #RELATIVE float u_gradientSize;\n" +
                        "uniform #RELATIVE float u_size;\n" +
                        "\n" +
                        "uniform #RELATIVE vec2 u_startPosition;\n" +
                        "uniform vec2 u_delta;\n" +
                        "uniform vec2 u_texSize;\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "const float blurSteps = 5.0;\n" +
                        "const float EPSILON = 0.000001;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 color = vec4(0.0);\n" +
                        "    float total = 0.0;\n" +
                        "    float aspect = u_texSize.x / u_texSize.y;\n" +
                        "\n" +
                        "    vec2 diff = v_texCoord - u_startPosition;\n" +
                        "    diff.y /= aspect;\n" +
                        "\n" +
                        "    // Acually the same as distance(), but distance() is broken on some divices, with no highp prescison.\n" +
                        "    float pointDistance = sqrt(diff.x * diff.x + diff.y * diff.y);\n" +
                        "\n" +
                        "    float gradientSize = u_gradientSize / aspect;\n" +
                        "    float size = u_size / aspect;\n" +
                        "    float radius = u_blurRadius * smoothstep(\n" +
                        "        0.0,\n" +
                        "        1.0,\n" +
                        "        (abs(pointDistance) - size) / gradientSize\n" +
                        "    );\n" +
                        "\n" +
                        "    float percent;\n" +
                        "    float weight;\n" +
                        "    vec4 samplePix;\n" +
                        "\n" +
                        "    float lod = max(log2(radius / blurSteps), 0.0);\n" +
                        "    for (float t = -blurSteps; t <= blurSteps; t++) {\n" +
                        "        percent = t / blurSteps;\n" +
                        "\n" +
                        "        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n" +
                        "\n" +
                        "        weight = (1.0 - abs(percent));\n" +
                        "        color += samplePix * weight;\n" +
                        "        total += weight;\n" +
                        "    }\n" +
                        "\n" +
                        "    color /= max(total, EPSILON);\n" +
                        "\n" +
                        "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                        "}\n")
        );
    }
}

/*
 * Base GL program for one pass of a directional blur: the fragment shader takes 11 samples of a
 * virtual mipmap texture spaced along u_delta and averages them with a triangular weight. Each
 * setter looks up its uniform location on first use, caches it in a handle field and uploads the
 * value with a GLES20.glUniform call, which writes to whichever program is currently in use.
 * onHandlesInvalid resets every cached handle to -1 so the next setter call queries the location
 * again.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import androidx.annotation.Size;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;
import ly.img.android.pesdk.backend.focus.R;

abstract class GlProgramBase_GaussianBlur extends GlProgram {
  /**
   * -1 means the location has not been fetched yet; if getUniform itself returns -1, the lookup is
   * repeated on every call.
   */
  private int offset_handle = -1;
  public void setOffset(float offsetX, float offsetY, float offsetZ, float offsetW) {
    if (offset_handle == -1) {offset_handle = getUniform("offset");}
    GLES20.glUniform4f(offset_handle, offsetX, offsetY, offsetZ, offsetW);
  }
  public void setOffset(@Size(4) float[] offset) {
    if (offset_handle == -1) {offset_handle = getUniform("offset");}
    // glUniform4fv with a count of 1 reads the four floats starting at index 0.
    GLES20.glUniform4fv(offset_handle, 1, offset, 0);
  }
  private int u_delta_handle = -1;
  public void setUniformDelta(float u_deltaX, float u_deltaY) {
    if (u_delta_handle == -1) {u_delta_handle = getUniform("u_delta");}
    GLES20.glUniform2f(u_delta_handle, u_deltaX, u_deltaY);
  }
  public void setUniformDelta(@Size(2) float[] u_delta) {
    if (u_delta_handle == -1) {u_delta_handle = getUniform("u_delta");}
    GLES20.glUniform2fv(u_delta_handle, 1, u_delta, 0);
  }
  private int u_image_handle = -1;
  private int texu_image_handle = -1;
  private int lodRectu_image_handle = -1;
  public void setUniformImage(GlVirtualMipMapTexture u_image) {
    if (texu_image_handle == -1) {texu_image_handle = getUniform("texu_image");}
    if (lodRectu_image_handle == -1) {lodRectu_image_handle = getUniform("lodRectu_image");}
    // Binds the texture to unit 0 through the texu_image location, then uploads getLodCount()
    // ivec4 entries, so lodRect must hold at least four ints per level.
    u_image.bindTexture(texu_image_handle, GLES20.GL_TEXTURE0);
    float offset = u_image.getOffset();
    int[] lodRect = u_image.getLodRectValues();
    GLES20.glUniform4iv(lodRectu_image_handle, u_image.getLodCount(), lodRect, 0);
  }
  private int u_blurRadius_handle = -1;
  public void setUniformBlurRadius(float u_blurRadius) {
    // The radius passes through the inherited convertAbsolute before upload, matching the
    // #ABSOLUTE marker on u_blurRadius in the shader; setUniformBlurRadiusRawData uploads the
    // value unchanged.
    setUniformBlurRadiusRawData(convertAbsolute(u_blurRadius));
  }
  public void setUniformBlurRadiusRawData(float u_blurRadius) {
    if (u_blurRadius_handle == -1) {u_blurRadius_handle = getUniform("u_blurRadius");}
    GLES20.glUniform1f(u_blurRadius_handle, u_blurRadius);
  }
  private int u_texSize_handle = -1;
  public void setUniformTexSize(float u_texSizeX, float u_texSizeY) {
    if (u_texSize_handle == -1) {u_texSize_handle = getUniform("u_texSize");}
    GLES20.glUniform2f(u_texSize_handle, u_texSizeX, u_texSizeY);
  }
  public void setUniformTexSize(@Size(2) float[] u_texSize) {
    if (u_texSize_handle == -1) {u_texSize_handle = getUniform("u_texSize");}
    GLES20.glUniform2fv(u_texSize_handle, 1, u_texSize, 0);
  }
  @Override
  public void onHandlesInvalid() {
    offset_handle = -1;
    u_delta_handle = -1;
    u_image_handle = -1;
    texu_image_handle = -1;
    lodRectu_image_handle = -1;
    u_blurRadius_handle = -1;
    u_texSize_handle = -1;
  }
  /**
   * In the shader, t runs from -5 to 5, giving weights 0, 0.2, ..., 1, ..., 0.2, 0 that sum to 5,
   * so the two outermost samples contribute nothing. Each sample lies u_delta * percent * radius /
   * u_texSize from the fragment: with u_delta (1, 0), radius 40 and width 1000, the outer samples
   * sit 0.04 texture units, 40 pixels, away. The mipmap level is log2(radius / 5) clamped at 0, so
   * radius 40 reads level 3.
   */
  public GlProgramBase_GaussianBlur() {
    super(
        new GlVertexShader(R.raw.vertex_shader_offset),

        // language=GLSL
        new GlFragmentShader(
          "precision highp float;\n" +
          "\n" +
          "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
          "\n" +
          "uniform #ABSOLUTE float u_blurRadius;\n" +
          "\n" +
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
          "\n" +
          "    float radius = u_blurRadius;\n" +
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
          "}\n"
        )
    );
  }
}

/*
 * Base GL program for a blur whose strength grows along a line: the fragment shader projects each
 * texture coordinate onto the segment from u_startPosition to u_endPosition and scales
 * u_blurRadius by a smoothed fraction of that projection before taking an 11-sample,
 * triangle-weighted average along u_delta. Uniform locations are looked up by name on the first
 * setter call and cached in the handle fields, and onHandlesInvalid resets them all to -1 so the
 * next call queries them again. Values go to the program currently in use through GLES20.glUniform
 * calls.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.opengl.GLES20;

import androidx.annotation.Size;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlVirtualMipMapTexture;
import ly.img.android.pesdk.backend.focus.R;

abstract class GlProgramBase_LinearBlur extends GlProgram {
  /**
   * -1 marks a location not yet fetched; a lookup that returns -1 is retried on every call.
   */
  private int u_endPosition_handle = -1;
  public void setUniformEndPosition(float u_endPositionX, float u_endPositionY) {
    // The inherited convertRelative runs on the pair before upload, matching the #RELATIVE marker
    // on u_endPosition; the RawData overloads upload the coordinates as given.
    setUniformEndPositionRawData(convertRelative(u_endPositionX, u_endPositionY));
  }
  public void setUniformEndPositionRawData(float u_endPositionX, float u_endPositionY) {
    if (u_endPosition_handle == -1) {u_endPosition_handle = getUniform("u_endPosition");}
    GLES20.glUniform2f(u_endPosition_handle, u_endPositionX, u_endPositionY);
  }
  public void setUniformEndPositionRawData(@Size(2) float[] u_endPosition) {
    if (u_endPosition_handle == -1) {u_endPosition_handle = getUniform("u_endPosition");}
    GLES20.glUniform2fv(u_endPosition_handle, 1, u_endPosition, 0);
  }
  private int offset_handle = -1;
  public void setOffset(float offsetX, float offsetY, float offsetZ, float offsetW) {
    if (offset_handle == -1) {offset_handle = getUniform("offset");}
    GLES20.glUniform4f(offset_handle, offsetX, offsetY, offsetZ, offsetW);
  }
  public void setOffset(@Size(4) float[] offset) {
    if (offset_handle == -1) {offset_handle = getUniform("offset");}
    GLES20.glUniform4fv(offset_handle, 1, offset, 0);
  }
  private int u_startPosition_handle = -1;
  public void setUniformStartPosition(float u_startPositionX, float u_startPositionY) {
    // Converted through convertRelative like the end position, since the shader subtracts one
    // point from the other.
    setUniformStartPositionRawData(convertRelative(u_startPositionX, u_startPositionY));
  }
  public void setUniformStartPositionRawData(float u_startPositionX, float u_startPositionY) {
    if (u_startPosition_handle == -1) {u_startPosition_handle = getUniform("u_startPosition");}
    GLES20.glUniform2f(u_startPosition_handle, u_startPositionX, u_startPositionY);
  }
  public void setUniformStartPositionRawData(@Size(2) float[] u_startPosition) {
    if (u_startPosition_handle == -1) {u_startPosition_handle = getUniform("u_startPosition");}
    GLES20.glUniform2fv(u_startPosition_handle, 1, u_startPosition, 0);
  }
  private int u_delta_handle = -1;
  /**
   * The shader scales u_delta by percent * radius / u_texSize, so (1, 0) spreads samples
   * horizontally up to radius pixels on each side of the fragment.
   */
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
    // Binds the texture to unit 0 and uploads getLodCount() ivec4 entries, so lodRect must hold at
    // least four ints per level.
    u_image.bindTexture(texu_image_handle, GLES20.GL_TEXTURE0);
    float offset = u_image.getOffset();
    int[] lodRect = u_image.getLodRectValues();
    GLES20.glUniform4iv(lodRectu_image_handle, u_image.getLodCount(), lodRect, 0);
  }
  private int u_blurRadius_handle = -1;
  public void setUniformBlurRadius(float u_blurRadius) {
    // Passed through the inherited convertAbsolute, matching the #ABSOLUTE marker in the shader;
    // the RawData variant skips that step.
    setUniformBlurRadiusRawData(convertAbsolute(u_blurRadius));
  }
  public void setUniformBlurRadiusRawData(float u_blurRadius) {
    if (u_blurRadius_handle == -1) {u_blurRadius_handle = getUniform("u_blurRadius");}
    GLES20.glUniform1f(u_blurRadius_handle, u_blurRadius);
  }
  private int u_texSize_handle = -1;
  /**
   * u_texSize feeds both the aspect ratio x / y and the pixel-to-texture-unit division, so neither
   * component may be zero.
   */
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
    u_endPosition_handle = -1;
    offset_handle = -1;
    u_startPosition_handle = -1;
    u_delta_handle = -1;
    u_image_handle = -1;
    texu_image_handle = -1;
    lodRectu_image_handle = -1;
    u_blurRadius_handle = -1;
    u_texSize_handle = -1;
  }
  /**
   * With start (0.5, 0.2), end (0.5, 0.8) and a square texture (aspect 1), a fragment at (0.5,
   * 0.5) gives vector (0, 0.6) and vector2 (0, 0.3); the dot ratio is 0.18 / 0.36 = 0.5 and
   * smoothstep(0.5) = 0.5, so the radius is half of u_blurRadius. Fragments at or behind the start
   * clamp to 0, where every sample falls on the fragment itself and it stays unblurred, while
   * fragments past the end clamp to 1 and get the full radius. Both y components are divided by
   * aspect (width / height) before the dot products, so for a 2000 by 1000 texture vertical
   * distances count half.
   */
  public GlProgramBase_LinearBlur() {
    super(
        new GlVertexShader(R.raw.vertex_shader_offset),

        // language=GLSL
        new GlFragmentShader(
          "precision highp float;\n" +
          "\n" +
          "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
          "uniform #ABSOLUTE float u_blurRadius;\n" +
          "\n" +
          "uniform #RELATIVE vec2 u_startPosition;\n" +
          "uniform #RELATIVE vec2 u_endPosition;\n" +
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
          "    float aspect = u_texSize.x / u_texSize.y;\n" +
          "\n" +
          "    vec2 vector = u_endPosition - u_startPosition;\n" +
          "    vector.y /= aspect;\n" +
          "\n" +
          "    vec2 vector2 = v_texCoord - u_startPosition;\n" +
          "    vector2.y /= aspect;\n" +
          "\n" +
          "    float radius = smoothstep(0.0, 1.0, abs(clamp(dot(vector2, vector) / dot(vector, vector), 0.0, 1.0))) * u_blurRadius;\n" +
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

// Draws the full-screen quad; offset (left, top, right, bottom) widens the texture coordinates
// by the border on each side, so the blur passes can read past the region.
attribute vec4 a_position;
attribute vec2 a_texCoord;

uniform vec4 offset;

varying vec2 v_texCoord;

void main() {
    gl_Position = a_position;
    v_texCoord = mix(-offset.xy, vec2(1.0) + offset.zw, a_texCoord);
}

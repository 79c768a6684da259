/* Stand-in for the editor host's class: a fragment shader's source. */
package ly.img.android.opengl.canvas

class GlFragmentShader(val source: String)

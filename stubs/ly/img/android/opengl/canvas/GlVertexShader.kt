/* Stand-in for the editor host's class: a vertex shader kept in a raw resource. */
package ly.img.android.opengl.canvas

import androidx.annotation.RawRes

class GlVertexShader(@RawRes val resourceId: Int)

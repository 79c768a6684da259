/* Stand-in for the editor host's class: where the image lies and how the editor shows it. */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class EditorShowState : StateObservable() {
    /** The image in world pixels. */
    val imageRect: MultiRect = MultiRect.obtain()

    /** Maps world pixels to the screen; set it with setTransformation. */
    val transformation: Transformation = Transformation.obtain()

    fun setTransformation(matrix: Matrix) {
        transformation.set(matrix)
        dispatchEvent("EditorShowState.TRANSFORMATION")
    }
}

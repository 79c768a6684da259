/*
 * Stand-in for the editor host's class. The host's crop and rotation tool is not here, so the
 * image transformation stays the identity.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class TransformSettings : StateObservable() {
    /** From the image as it is shown to the source image's pixels. */
    fun obtainImageTransformation(): Transformation = Transformation.obtain()
}

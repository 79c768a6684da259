/* Stand-in for the editor host's class: what the host asks an operation to render. */
package ly.img.android.pesdk.backend.operator.rox.models

import ly.img.android.pesdk.backend.model.chunk.MultiRect

interface Requested {
    /** The part of the image in world pixels. */
    val region: MultiRect
    /** The size of the texture to render, the region divided by sourceSample. */
    val width: Int
    val height: Int
    val sourceSample: Int
    val isPreviewMode: Boolean
}

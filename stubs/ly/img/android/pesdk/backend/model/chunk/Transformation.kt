/* Stand-in for the editor host's class: a pooled Matrix. */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Matrix
import ly.img.android.pesdk.utils.Pool

class Transformation private constructor() : Matrix() {
    fun recycle() = pool.recycle(this)

    companion object {
        private val pool = Pool { Transformation() }

        /** An identity transformation. */
        @JvmStatic
        fun obtain(): Transformation = pool.obtain().apply { reset() }
    }
}

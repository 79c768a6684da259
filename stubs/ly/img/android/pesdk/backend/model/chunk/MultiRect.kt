/* Stand-in for the editor host's class: a pooled RectF with its size as properties. */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.RectF
import ly.img.android.pesdk.utils.Pool

class MultiRect private constructor() : RectF() {
    val width: Float get() = width()
    val height: Float get() = height()

    /** Grows the rect by the given margin on each side. */
    fun addMargin(left: Float, top: Float, right: Float, bottom: Float) {
        set(this.left - left, this.top - top, this.right + right, this.bottom + bottom)
    }

    fun recycle() = pool.recycle(this)

    companion object {
        private val pool = Pool { MultiRect() }

        /** An empty rect. */
        @JvmStatic
        fun obtain(): MultiRect = pool.obtain().apply { setEmpty() }
    }
}

/* Stand-in for the editor host's class: a pooled request for a region at a sampling. */
package ly.img.android.pesdk.backend.operator.rox.models

import android.graphics.RectF
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.Pool
import kotlin.math.ceil

class Request private constructor() : Requested {
    override val region: MultiRect = MultiRect.obtain()
    override var sourceSample = 1
        private set
    override var isPreviewMode = true
    override val width get() = ceil(region.width() / sourceSample).toInt()
    override val height get() = ceil(region.height() / sourceSample).toInt()

    fun setRegion(region: RectF): Request = apply { this.region.set(region) }

    fun setSourceSampling(sourceSample: Int): Request = apply { this.sourceSample = sourceSample }

    fun recycle() = pool.recycle(this)

    companion object {
        private val pool = Pool { Request() }

        @JvmStatic
        fun obtain(): Request = pool.obtain().setSourceSampling(1).apply { region.setEmpty(); isPreviewMode = true }

        /** A request of the operation's source for what the operation was asked. */
        @JvmStatic
        fun generateSourceRequest(requested: Requested): Request = obtain().setRegion(requested.region)
            .setSourceSampling(requested.sourceSample).apply { isPreviewMode = requested.isPreviewMode }
    }
}

/*
 * Stand-in for the editor host's class: an operation of the host's render stack. The host binds
 * it to a state handler, hands it the source image of a request and renders it.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested

abstract class RoxGlOperation : StateHandlerBindable {
    final override lateinit var stateHandler: StateHandler
        private set

    open val estimatedMemoryConsumptionFactor = 1f

    /** True from flagAsDirty() until the host renders the operation again. */
    @Volatile
    var isDirty = false
        private set

    /** The host's render stack: the source image for a request. */
    lateinit var sourceProvider: (Request) -> GlTexture

    fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
        stateHandler.registerListener(this)
    }

    /** Marks the operation for a new render. */
    open fun flagAsDirty() {
        isDirty = true
    }

    /** What the host does on its GL thread to render the operation. */
    fun render(requested: Requested): GlTexture? {
        isDirty = false
        return doOperation(requested)
    }

    /** A value created once, on its first use on the GL thread. */
    protected fun <T> setup(create: () -> T): Lazy<T> = lazy(create)

    fun requestSourceAsTexture(request: Request): GlTexture = sourceProvider(request)

    protected abstract fun doOperation(requested: Requested): GlTexture?
}

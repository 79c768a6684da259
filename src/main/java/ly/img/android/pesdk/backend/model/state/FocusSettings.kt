package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.focus.IMGLYEvents
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import kotlin.properties.Delegates

/**
 * The focus (tilt-shift) settings: the mode, where the sharp area lies and how strong the blur
 * around it is. Each change fires its event, named in IMGLYEvents.
 */
class FocusSettings : StateObservable() {
    enum class MODE { NO_FOCUS, RADIAL, LINEAR, MIRRORED, GAUSSIAN }

    var focusMode by event(MODE.NO_FOCUS, IMGLYEvents.FocusSettings_MODE)

    /** The focus point, relative to the image's width and height. */
    var focusX by event(0.5f, IMGLYEvents.FocusSettings_POSITION)
    var focusY by event(0.5f, IMGLYEvents.FocusSettings_POSITION)

    /** The size of the sharp area, relative to the image's width. */
    var focusInnerRadius by event(0.1f, IMGLYEvents.FocusSettings_POSITION)

    /** Where the blur is full, relative to the image's width. */
    var focusOuterRadius by event(0.3f, IMGLYEvents.FocusSettings_GRADIENT_RADIUS)

    /** The turn of the linear and mirrored bands, in degrees. */
    var focusAngle by event(0f, IMGLYEvents.FocusSettings_POSITION)

    /** The strength of the blur, 0 to 1. */
    var intensity by event(0.5f, IMGLYEvents.FocusSettings_INTENSITY)

    /**
     * The callback runs after the new value is stored, so listeners read the new value. Values
     * compare with equals, so the same value fires nothing, while -0f after 0f does fire. No value
     * is clamped.
     */
    private fun <T> event(initial: T, event: String) =
        Delegates.observable(initial) { _, old, new -> if (old != new) dispatchEvent(event) }
}

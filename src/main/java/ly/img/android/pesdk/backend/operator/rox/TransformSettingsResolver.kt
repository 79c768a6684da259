/*
 * Looks up transform settings on demand: every call asks the bindable's current state handler for
 * its TransformSettings model instead of holding one.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class TransformSettingsResolver(private val bindable: StateHandlerBindable) : () -> StateObservable {
    override fun invoke() = bindable.stateHandler.getStateModel(TransformSettings::class.java)
}

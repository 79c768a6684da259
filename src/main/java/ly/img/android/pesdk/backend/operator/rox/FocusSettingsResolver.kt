/*
 * Gives lazy access to focus settings: each call goes through the bindable's state handler again,
 * so no model reference is kept here.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class FocusSettingsResolver(private val bindable: StateHandlerBindable) : () -> StateObservable {
    override fun invoke() = bindable.stateHandler.getStateModel(FocusSettings::class.java)
}

/*
 * Looks up the editor show state on demand: every call reads the bindable's current state handler
 * and returns its EditorShowState model.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class EditorShowStateResolver(private val bindable: StateHandlerBindable) : () -> StateObservable {
    override fun invoke() = bindable.stateHandler.getStateModel(EditorShowState::class.java)
}

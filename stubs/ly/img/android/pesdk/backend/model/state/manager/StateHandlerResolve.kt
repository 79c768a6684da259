/* Stand-in for the editor host's delegate: a state model looked up from the bindable's handler. */
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.properties.ReadOnlyProperty

inline fun <reified T : StateObservable> stateHandlerResolve() =
    ReadOnlyProperty<StateHandlerBindable, T> { bindable, _ -> bindable.stateHandler.getStateModel(T::class.java) }

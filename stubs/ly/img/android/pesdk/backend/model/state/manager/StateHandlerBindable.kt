/* Stand-in for the editor host's class: what is bound to a state handler. */
package ly.img.android.pesdk.backend.model.state.manager

interface StateHandlerBindable {
    val stateHandler: StateHandler
}

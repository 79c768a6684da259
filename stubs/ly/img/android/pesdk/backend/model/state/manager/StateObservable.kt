/* Stand-in for the editor host's class: the base of the state models. */
package ly.img.android.pesdk.backend.model.state.manager

abstract class StateObservable {
    /** The handler that made this model; set by StateHandler.getStateModel. */
    internal var stateHandler: StateHandler? = null

    /** Fires the event by its name through the state handler. */
    protected fun dispatchEvent(event: String) {
        stateHandler?.dispatchEvent(event)
    }
}

/*
 * Stand-in for the editor host's class: holds one state model per class and the module's
 * IMGLYEvents, which it creates by class name as the host does.
 */
package ly.img.android.pesdk.backend.model.state.manager

class StateHandler : SettingsHolderInterface {
    private val models = HashMap<Class<*>, StateObservable>()
    private val events = Class.forName(EVENTS_CLASS).getConstructor(StateHandler::class.java)
        .newInstance(this) as ImglyEventDispatcher

    init {
        events.init(this)
    }

    /** The model of the class, created on the first call. */
    fun <T : StateObservable> getStateModel(modelClass: Class<T>): T = synchronized(models) {
        modelClass.cast(models.getOrPut(modelClass) {
            modelClass.getDeclaredConstructor().newInstance().also { it.stateHandler = this }
        })
    }

    /** Puts the listener in its accessor's event set, which replays the events fired before on their threads. */
    fun registerListener(listener: Any) = events.register(listener)

    internal fun dispatchEvent(event: String) = events.dispatch(event)

    private companion object {
        const val EVENTS_CLASS = "ly.img.android.pesdk.backend.focus.IMGLYEvents"
    }
}

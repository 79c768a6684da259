/*
 * Stand-in for the editor host's class: the base of a module's IMGLYEvents. It puts each
 * registered object in the event set of its accessor class and passes fired events on to the sets
 * that list them, on the thread that each list names.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ly.img.android.pesdk.backend.model.EventCall;

public abstract class ImglyEventDispatcher {
    /** Event name to its caller; each $EventCall_* class puts itself here when it is loaded. */
    public static final ConcurrentHashMap<String, EventCall> eventInterfaces = new ConcurrentHashMap<>();

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event worker");
        thread.setDaemon(true);
        return thread;
    });

    private final StateHandler stateHandler;
    private final Set<String> firedEvents = ConcurrentHashMap.newKeySet();
    private final HashMap<Class<?>, $EventSet> eventSetsByClass = new HashMap<>();
    private final CopyOnWriteArrayList<$EventSet> eventSets = new CopyOnWriteArrayList<>();

    public ImglyEventDispatcher(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    /** The accessor class of the object, or null when it listens to no event of this module. */
    protected abstract Class<?> getEventSetClass(Object object);

    public abstract void init(SettingsHolderInterface settingsHolder);

    void register(Object object) {
        Class<?> eventSetClass = getEventSetClass(object);
        if (eventSetClass == null) {
            return;
        }
        $EventSet eventSet;
        synchronized (eventSetsByClass) {
            eventSet = eventSetsByClass.get(eventSetClass);
            if (eventSet == null) {
                try {
                    eventSet = ($EventSet) eventSetClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + eventSetClass, e);
                }
                eventSet.bind(stateHandler, firedEvents);
                eventSetsByClass.put(eventSetClass, eventSet);
                eventSets.add(eventSet);
            }
        }
        eventSet.add(object);
    }

    void dispatch(String event) {
        firedEvents.add(event);
        for ($EventSet eventSet : eventSets) {
            if (Arrays.asList(eventSet.getSynchronyEventNames()).contains(event)) {
                eventCall(event).call(eventSet, false);
            }
            if (Arrays.asList(eventSet.getMainThreadEventNames()).contains(event)) {
                new Handler(Looper.getMainLooper()).post(() -> eventCall(event).callInMainThread(eventSet, false));
            }
            if (Arrays.asList(eventSet.getWorkerThreadEventNames()).contains(event)) {
                worker.execute(() -> eventCall(event).callOnWorkerThread(eventSet, false));
            }
        }
    }

    private static EventCall eventCall(String event) {
        EventCall eventCall = eventInterfaces.get(event);
        if (eventCall == null) {
            try {
                // Loading the class runs its static block, which registers it.
                Class.forName("ly.img.android.events.$EventCall_" + event.replace('.', '_'));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("No caller for " + event, e);
            }
            eventCall = eventInterfaces.get(event);
        }
        return eventCall;
    }
}

/*
 * Dispatches the FocusSettings.POSITION event across the items of an EventSetInterface. Loading
 * the class runs its static block, which registers a single instance in the dispatcher's shared
 * table keyed by the event string. The three dispatch methods differ only in which listener
 * interface the set is cast to. Each holds the read lock while it feeds items to that interface,
 * one by one in index order, together with the unchanged eventByHistory flag.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Class for event calls in FocusSettings
 */
@SuppressWarnings("ALL")
public class $EventCall_FocusSettings_POSITION implements EventCall {
    static {
        // The key equals the FocusSettings_POSITION constant declared in IMGLYEvents.
        ImglyEventDispatcher.eventInterfaces.put("FocusSettings.POSITION", new $EventCall_FocusSettings_POSITION());
    }

    /**
    * Interface to listen on POSITION-Event fires in Main Thread.
    *
    * @see IMGLYEvents#FocusSettings_POSITION
    */
    public interface MainThread<T> {
        void $callEvent_FocusSettings_POSITION_MAIN_TREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on POSITION-Event fires in Worker Thread.
    *
    * @see IMGLYEvents#FocusSettings_POSITION
    */
    public interface WorkerThread<T> {
        void $callEvent_FocusSettings_POSITION_WORKER_THREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on POSITION-Event fires in the same Thread.
    *
    * @see IMGLYEvents#FocusSettings_POSITION
    */
    public interface Synchrony<T> {
        void $callEvent_FocusSettings_POSITION(T self, boolean eventByHistory);
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_POSITION
     */
    @Override
    public void call(EventSetInterface self, boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // Items are taken from index 0 upward, and the listener sees each non-null item
                // exactly once. A set whose get returns null at index 0 causes no calls.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((Synchrony) self).$callEvent_FocusSettings_POSITION(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_POSITION
     */
    @Override
    public void callInMainThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // The set is cast to MainThread, so a set lacking that interface throws
                // ClassCastException on the first item.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((MainThread) self).$callEvent_FocusSettings_POSITION_MAIN_TREAD(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_POSITION
     */
    @Override
    public void callOnWorkerThread(final EventSetInterface self, final boolean eventByHistory) {
        // Nothing runs, and nothing is unlocked, unless readLock reports success.
        if (self.readLock()) {
            try {
                Object contentObject;
                for (int i = 0; (contentObject = self.get(i++)) != null; ((WorkerThread) self).$callEvent_FocusSettings_POSITION_WORKER_THREAD(contentObject, eventByHistory)) ;
            } finally {
                // The finally block guarantees the unlock after a successful readLock, even when a
                // listener fails.
                self.readUnlock();
            }
        }
    }
}

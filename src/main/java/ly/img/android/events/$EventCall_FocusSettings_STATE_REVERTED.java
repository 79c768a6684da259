/*
 * Fans out the FocusSettings.STATE_REVERTED event to every item stored in an EventSetInterface.
 * One instance is created in the static block and stored in ImglyEventDispatcher's shared
 * eventInterfaces table under the event name. The call, callInMainThread and callOnWorkerThread
 * methods each lock the set for reading and pull items by index until get returns null. They then
 * hand each item to the set's own Synchrony, MainThread or WorkerThread method, passing
 * eventByHistory through.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Class for event calls in FocusSettings
 */
@SuppressWarnings("ALL")
public class $EventCall_FocusSettings_STATE_REVERTED implements EventCall {
    static {
        // The string matches IMGLYEvents.FocusSettings_STATE_REVERTED.
        ImglyEventDispatcher.eventInterfaces.put("FocusSettings.STATE_REVERTED", new $EventCall_FocusSettings_STATE_REVERTED());
    }

    /**
    * Interface to listen on STATE_REVERTED-Event fires in Main Thread.
    *
    * @see IMGLYEvents#FocusSettings_STATE_REVERTED
    */
    public interface MainThread<T> {
        void $callEvent_FocusSettings_STATE_REVERTED_MAIN_TREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on STATE_REVERTED-Event fires in Worker Thread.
    *
    * @see IMGLYEvents#FocusSettings_STATE_REVERTED
    */
    public interface WorkerThread<T> {
        void $callEvent_FocusSettings_STATE_REVERTED_WORKER_THREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on STATE_REVERTED-Event fires in the same Thread.
    *
    * @see IMGLYEvents#FocusSettings_STATE_REVERTED
    */
    public interface Synchrony<T> {
        void $callEvent_FocusSettings_STATE_REVERTED(T self, boolean eventByHistory);
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_STATE_REVERTED
     */
    @Override
    public void call(EventSetInterface self, boolean eventByHistory) {
        // The lock must be held for the whole walk; if readLock fails, the method does nothing.
        if (self.readLock()) {
            try {
                Object contentObject;
                // The update clause makes the call only after the condition has stored a non-null
                // item. For example, get(0) = x and get(1) = null give exactly one call, with x.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((Synchrony) self).$callEvent_FocusSettings_STATE_REVERTED(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_STATE_REVERTED
     */
    @Override
    public void callInMainThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // This is the same walk as call; the cast target is MainThread.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((MainThread) self).$callEvent_FocusSettings_STATE_REVERTED_MAIN_TREAD(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_STATE_REVERTED
     */
    @Override
    public void callOnWorkerThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // This is the same walk again; the set must implement WorkerThread here.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((WorkerThread) self).$callEvent_FocusSettings_STATE_REVERTED_WORKER_THREAD(contentObject, eventByHistory)) ;
            } finally {
                // The lock is released in finally, whether the walk ends at a null item or a
                // listener throws.
                self.readUnlock();
            }
        }
    }
}

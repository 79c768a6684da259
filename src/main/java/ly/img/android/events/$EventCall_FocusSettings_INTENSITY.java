/*
 * Sends the FocusSettings.INTENSITY event to each item of an EventSetInterface, using one of three
 * listener shapes. Registration happens once, in the static block, when the class is initialized;
 * the lookup key is the event name. The synchronous, main-thread and worker-thread entry points
 * share one pattern: take the read lock, fetch items by rising index until get returns null,
 * forward each item to the set's own listener method, and then unlock.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Class for event calls in FocusSettings
 */
@SuppressWarnings("ALL")
public class $EventCall_FocusSettings_INTENSITY implements EventCall {
    static {
        // This must match IMGLYEvents.FocusSettings_INTENSITY character for character, or lookups
        // by that constant miss this instance.
        ImglyEventDispatcher.eventInterfaces.put("FocusSettings.INTENSITY", new $EventCall_FocusSettings_INTENSITY());
    }

    /**
    * Interface to listen on INTENSITY-Event fires in Main Thread.
    *
    * @see IMGLYEvents#FocusSettings_INTENSITY
    */
    public interface MainThread<T> {
        void $callEvent_FocusSettings_INTENSITY_MAIN_TREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on INTENSITY-Event fires in Worker Thread.
    *
    * @see IMGLYEvents#FocusSettings_INTENSITY
    */
    public interface WorkerThread<T> {
        void $callEvent_FocusSettings_INTENSITY_WORKER_THREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on INTENSITY-Event fires in the same Thread.
    *
    * @see IMGLYEvents#FocusSettings_INTENSITY
    */
    public interface Synchrony<T> {
        void $callEvent_FocusSettings_INTENSITY(T self, boolean eventByHistory);
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_INTENSITY
     */
    @Override
    public void call(EventSetInterface self, boolean eventByHistory) {
        // When the lock cannot be taken, the call returns at once and dispatches nothing.
        if (self.readLock()) {
            try {
                Object contentObject;
                // Because the walk stops at the first null, a null stored mid-list hides every
                // later item. The index starts at 0, and the post-increment moves it forward once
                // per fetched item.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((Synchrony) self).$callEvent_FocusSettings_INTENSITY(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_INTENSITY
     */
    @Override
    public void callInMainThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // This differs from call only in casting the set to MainThread and calling its
                // MAIN_TREAD method.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((MainThread) self).$callEvent_FocusSettings_INTENSITY_MAIN_TREAD(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_INTENSITY
     */
    @Override
    public void callOnWorkerThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                for (int i = 0; (contentObject = self.get(i++)) != null; ((WorkerThread) self).$callEvent_FocusSettings_INTENSITY_WORKER_THREAD(contentObject, eventByHistory)) ;
            } finally {
                // The unlock runs on every path once readLock has succeeded, including when a
                // listener throws.
                self.readUnlock();
            }
        }
    }
}

/*
 * Delivers the FocusSettings.GRADIENT_RADIUS event to the items held by an EventSetInterface. A
 * static block puts one instance into the dispatcher's shared eventInterfaces table under that key
 * when the class is initialized. Each call method takes the set's read lock, walks the items by
 * index, and passes each item with eventByHistory unchanged to the listener method that the set
 * itself implements.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Class for event calls in FocusSettings
 */
@SuppressWarnings("ALL")
public class $EventCall_FocusSettings_GRADIENT_RADIUS implements EventCall {
    static {
        // The key is the same string as the FocusSettings_GRADIENT_RADIUS constant in IMGLYEvents.
        ImglyEventDispatcher.eventInterfaces.put("FocusSettings.GRADIENT_RADIUS", new $EventCall_FocusSettings_GRADIENT_RADIUS());
    }

    /**
    * Interface to listen on GRADIENT_RADIUS-Event fires in Main Thread.
    *
    * @see IMGLYEvents#FocusSettings_GRADIENT_RADIUS
    */
    public interface MainThread<T> {
        void $callEvent_FocusSettings_GRADIENT_RADIUS_MAIN_TREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on GRADIENT_RADIUS-Event fires in Worker Thread.
    *
    * @see IMGLYEvents#FocusSettings_GRADIENT_RADIUS
    */
    public interface WorkerThread<T> {
        void $callEvent_FocusSettings_GRADIENT_RADIUS_WORKER_THREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on GRADIENT_RADIUS-Event fires in the same Thread.
    *
    * @see IMGLYEvents#FocusSettings_GRADIENT_RADIUS
    */
    public interface Synchrony<T> {
        void $callEvent_FocusSettings_GRADIENT_RADIUS(T self, boolean eventByHistory);
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_GRADIENT_RADIUS
     */
    @Override
    public void call(EventSetInterface self, boolean eventByHistory) {
        // If readLock returns false, no item is delivered and readUnlock is not called.
        if (self.readLock()) {
            try {
                Object contentObject;
                // The listener call sits in the loop's update clause, so it runs only after get
                // has returned a non-null item. For example, items a, b, then null give two calls,
                // a then b. The set, not the item, is cast, so the set must implement Synchrony or
                // a ClassCastException is thrown.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((Synchrony) self).$callEvent_FocusSettings_GRADIENT_RADIUS(contentObject, eventByHistory)) ;
            } finally {
                // Placed in finally so the lock is released even if a listener throws.
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_GRADIENT_RADIUS
     */
    @Override
    public void callInMainThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                for (int i = 0; (contentObject = self.get(i++)) != null; ((MainThread) self).$callEvent_FocusSettings_GRADIENT_RADIUS_MAIN_TREAD(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_GRADIENT_RADIUS
     */
    @Override
    public void callOnWorkerThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // This is the same walk as call; only the cast to WorkerThread and the target
                // method differ.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((WorkerThread) self).$callEvent_FocusSettings_GRADIENT_RADIUS_WORKER_THREAD(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }
}

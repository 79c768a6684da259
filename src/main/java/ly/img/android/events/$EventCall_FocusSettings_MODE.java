/*
 * Forwards the FocusSettings.MODE event from an EventSetInterface to its items. The static block
 * stores one shared instance in ImglyEventDispatcher.eventInterfaces under the key
 * FocusSettings.MODE. Each dispatch method guards a loop with the set's read lock. The loop casts
 * the set to the matching listener interface and invokes it once per item, passing eventByHistory
 * through.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Class for event calls in FocusSettings
 */
@SuppressWarnings("ALL")
public class $EventCall_FocusSettings_MODE implements EventCall {
    static {
        ImglyEventDispatcher.eventInterfaces.put("FocusSettings.MODE", new $EventCall_FocusSettings_MODE());
    }

    /**
    * Interface to listen on MODE-Event fires in Main Thread.
    *
    * @see IMGLYEvents#FocusSettings_MODE
    */
    public interface MainThread<T> {
        void $callEvent_FocusSettings_MODE_MAIN_TREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on MODE-Event fires in Worker Thread.
    *
    * @see IMGLYEvents#FocusSettings_MODE
    */
    public interface WorkerThread<T> {
        void $callEvent_FocusSettings_MODE_WORKER_THREAD(T self, boolean eventByHistory);
    }
    /**
    * Interface to listen on MODE-Event fires in the same Thread.
    *
    * @see IMGLYEvents#FocusSettings_MODE
    */
    public interface Synchrony<T> {
        void $callEvent_FocusSettings_MODE(T self, boolean eventByHistory);
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_MODE
     */
    @Override
    public void call(EventSetInterface self, boolean eventByHistory) {
        // A false result from readLock skips both the dispatch and the matching unlock.
        if (self.readLock()) {
            try {
                Object contentObject;
                // The loop body is empty; the listener is invoked in the update step with the item
                // just fetched. With three items and then null, get is called four times and the
                // listener three times.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((Synchrony) self).$callEvent_FocusSettings_MODE(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_MODE
     */
    @Override
    public void callInMainThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                // This is the same lock and walk as call, but the set must implement MainThread
                // instead of Synchrony.
                for (int i = 0; (contentObject = self.get(i++)) != null; ((MainThread) self).$callEvent_FocusSettings_MODE_MAIN_TREAD(contentObject, eventByHistory)) ;
            } finally {
                self.readUnlock();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IMGLYEvents#FocusSettings_MODE
     */
    @Override
    public void callOnWorkerThread(final EventSetInterface self, final boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                for (int i = 0; (contentObject = self.get(i++)) != null; ((WorkerThread) self).$callEvent_FocusSettings_MODE_WORKER_THREAD(contentObject, eventByHistory)) ;
            } finally {
                // The lock is released in finally, so an exception from a listener still leaves
                // the set unlocked.
                self.readUnlock();
            }
        }
    }
}

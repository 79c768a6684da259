/*
 * Stand-in for the editor host's generated class: the caller of EditorShowState.TRANSFORMATION.
 * This module's listeners take it only in the same thread.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_EditorShowState_TRANSFORMATION implements EventCall {
    static {
        ImglyEventDispatcher.eventInterfaces.put("EditorShowState.TRANSFORMATION", new $EventCall_EditorShowState_TRANSFORMATION());
    }

    public interface Synchrony<T> {
        void $callEvent_EditorShowState_TRANSFORMATION(T self, boolean eventByHistory);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(EventSetInterface self, boolean eventByHistory) {
        if (self.readLock()) {
            try {
                Object contentObject;
                for (int i = 0; (contentObject = self.get(i++)) != null; ) {
                    ((Synchrony<Object>) self).$callEvent_EditorShowState_TRANSFORMATION(contentObject, eventByHistory);
                }
            } finally {
                self.readUnlock();
            }
        }
    }

    @Override
    public void callInMainThread(EventSetInterface self, boolean eventByHistory) {
        throw new UnsupportedOperationException("No accessor lists EditorShowState.TRANSFORMATION for the main thread");
    }

    @Override
    public void callOnWorkerThread(EventSetInterface self, boolean eventByHistory) {
        throw new UnsupportedOperationException("No accessor lists EditorShowState.TRANSFORMATION for a worker");
    }
}

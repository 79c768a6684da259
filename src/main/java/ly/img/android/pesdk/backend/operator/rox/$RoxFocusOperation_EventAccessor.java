/*
 * Marks a RoxFocusOperation dirty whenever focus intensity, mode, position or gradient radius
 * events arrive. add registers the object through the base event set, then flags it dirty at once
 * if any of those four names is already in the inherited initStates. The three name arrays tell
 * the base class which events to deliver and on which thread.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;

@Deprecated
public class $RoxFocusOperation_EventAccessor extends $EventSet implements $EventCall_FocusSettings_INTENSITY.Synchrony<RoxFocusOperation>, $EventCall_FocusSettings_MODE.Synchrony<RoxFocusOperation>, $EventCall_FocusSettings_POSITION.Synchrony<RoxFocusOperation>, $EventCall_FocusSettings_GRADIENT_RADIUS.Synchrony<RoxFocusOperation> {

    /**
     * The four names match the four Synchrony interfaces implemented, so each is delivered
     * synchronously.
     */
    private static final String[] synchronyEventNames = {"FocusSettings.INTENSITY", "FocusSettings.MODE", "FocusSettings.POSITION", "FocusSettings.GRADIENT_RADIUS", };
    private static final String[] mainThreadEventNames = {};
    private static final String[] workerThreadEventNames = {};

    @Override
    public synchronized void add(Object rawObject) {
        // Any object that is not a RoxFocusOperation fails here with ClassCastException before
        // registration.
        RoxFocusOperation object = (RoxFocusOperation) rawObject;
        super.add(object);
        // For example, if initStates holds "FocusSettings.MODE", the new object is flagged now
        // instead of waiting for the next event.
        if (initStates.contains("FocusSettings.GRADIENT_RADIUS") || initStates.contains("FocusSettings.INTENSITY") || initStates.contains("FocusSettings.POSITION") || initStates.contains("FocusSettings.MODE")) {
            object.flagAsDirty();
        }
    }

    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public void $callEvent_FocusSettings_INTENSITY(RoxFocusOperation object, boolean isRevert) {
        // isRevert is ignored, so undo and forward changes both just mark the operation dirty.
        object.flagAsDirty();
    }

    @Override
    public void $callEvent_FocusSettings_MODE(RoxFocusOperation object, boolean isRevert) {
        object.flagAsDirty();
    }

    @Override
    public void $callEvent_FocusSettings_POSITION(RoxFocusOperation object, boolean isRevert) {
        object.flagAsDirty();
    }

    @Override
    public void $callEvent_FocusSettings_GRADIENT_RADIUS(RoxFocusOperation object, boolean isRevert) {
        object.flagAsDirty();
    }
}

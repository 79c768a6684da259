/*
 * Connects a FocusUILayer to the state event system: the EditorShowState transformation event is
 * delivered on the calling thread with the current EditorShowState model, while the four
 * FocusSettings events (intensity, gradient radius, mode, position) reach the layer on the main
 * thread. add registers the layer with the inherited event set and then fires the handler for each
 * event name already present in initStates. The three name arrays report which events this
 * accessor handles under each threading mode.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;

@Deprecated
public class $FocusUILayer_EventAccessor extends $EventSet
  implements
  ly.img.android.events.$EventCall_FocusSettings_INTENSITY.MainThread<FocusUILayer>,
  ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS.MainThread<FocusUILayer>,
  ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION.Synchrony<FocusUILayer>,
  ly.img.android.events.$EventCall_FocusSettings_MODE.MainThread<FocusUILayer>,
  ly.img.android.events.$EventCall_FocusSettings_POSITION.MainThread<FocusUILayer> {
    
  private final static String[] synchronyEventNames = { "EditorShowState.TRANSFORMATION" };
  private final static String[] mainThreadEventNames = { "FocusSettings.INTENSITY", "FocusSettings.GRADIENT_RADIUS", "FocusSettings.MODE", "FocusSettings.POSITION" };
  private final static String[] workerThreadEventNames = { };
  @Override
  public synchronized void add(Object rawObject) {
    final FocusUILayer object = (FocusUILayer) rawObject;
    // The layer is registered with the base set before any of the initial callbacks below run.
    super.add(object);
        // Called inline, still inside this synchronized method, unlike the FocusSettings callbacks
        // below, which are handed to ThreadUtils.runOnMainThread.
        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
           object.onTransformationUpdated(getStateModel(EditorShowState.class));
        }
        if (initStates.contains("FocusSettings.MODE")) {
          ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
              object.onFocusModeChanged();
            }
          });
        }
        // Gradient radius and position share one check, so onFocusAdjust is posted once even when
        // both names are present.
        if (initStates.contains("FocusSettings.GRADIENT_RADIUS") || initStates.contains("FocusSettings.POSITION")) {
          ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
              object.onFocusAdjust();
            }
          });
        }
        if (initStates.contains("FocusSettings.INTENSITY")) {
          ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
              object.onFocusIntensityChanged();
            }
          });
        }
  }
  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEventNames;
  }
  @Override
  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }
  @Override
  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }
  /**
   * None of the handlers reads isRevert, so a revert triggers the same callback as a forward
   * change.
   */
  @Override
  public void $callEvent_FocusSettings_INTENSITY_MAIN_TREAD(FocusUILayer object, boolean isRevert) {
    object.onFocusIntensityChanged();
  }
  /**
   * Gradient radius and position changes both end in onFocusAdjust.
   */
  @Override
  public void $callEvent_FocusSettings_GRADIENT_RADIUS_MAIN_TREAD(FocusUILayer object, boolean isRevert) {
    object.onFocusAdjust();
  }
  /**
   * Looks up the EditorShowState model on every event instead of keeping a reference to it.
   */
  @Override
  public void $callEvent_EditorShowState_TRANSFORMATION(FocusUILayer object, boolean isRevert) {
    object.onTransformationUpdated(getStateModel(EditorShowState.class));
  }
  @Override
  public void $callEvent_FocusSettings_MODE_MAIN_TREAD(FocusUILayer object, boolean isRevert) {
    object.onFocusModeChanged();
  }
  @Override
  public void $callEvent_FocusSettings_POSITION_MAIN_TREAD(FocusUILayer object, boolean isRevert) {
    object.onFocusAdjust();
  }
}

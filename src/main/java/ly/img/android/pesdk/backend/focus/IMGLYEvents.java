package ly.img.android.pesdk.backend.focus;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.focus.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Class with string constants for all {@link ly.img.android.pesdk.backend.model.state.manager.StateObservable#getEventSet()} events.
 */
@SuppressWarnings("ALL")
public class IMGLYEvents extends ImglyEventDispatcher {

    /**
     * Keep stops code shrinking from removing or renaming this constructor, so it stays reachable
     * by name.
     */
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        // The state handler is passed unchanged to ImglyEventDispatcher.
        super(stateHandler);
    }

    /**
     * Looks up the event accessor class of the object, walking up its class hierarchy until one is found.
     */
    protected Class<?> getEventSetClass(Object object) {
        // Starts the lookup from the runtime class, not the declared type, so subclasses are
        // resolved too.
        Class<?> modelClass = object.getClass();
        // A direct hit on the exact class returns at once, without walking the hierarchy.
        Class<?> eventSetClass = $EventAccessorMap.classAccessorsMap.get(modelClass);
        // Loops while nothing is mapped, moving one superclass up per pass. For example, a
        // subclass with no entry of its own resolves to its parent's entry.
        while (eventSetClass == null) {
            // This becomes null after Object, and also when the object's class is an interface or
            // primitive type.
            modelClass = modelClass.getSuperclass();
            eventSetClass = $EventAccessorMap.classAccessorsMap.get(modelClass);
            // The map is queried before this check, so Object itself, and the null superclass, are
            // also looked up. The loop stops after those lookups.
            if (modelClass == null || modelClass == Object.class) {
                break;
            }
        }
        // This is null when no class in the chain has an entry, so callers must handle a null
        // result.
        return eventSetClass;
    }

    /**
     * Intentionally does nothing here. No setup of the settings holder happens in this class.
     */
    public void init(SettingsHolderInterface settingsHolder) {}

    /**
     * Path: AbstractSaveSettings
     * <p>
     * The output uri for a file if not uri is setup, this uri ist used instead the file output
     */
    public static final String AbstractSaveSettings_OUTPUT_URI = "AbstractSaveSettings.OUTPUT_URI";
    /**
     * Path: AbstractSaveSettings
     * <p>
     * The int JPEG_QUALITY if the output is a jpg and this is not -1 the jpeg output file is optimized for files
     * smaller than the setting and in best quality.<p>
     * Value should be in range 1 to 100.
     */
    public static final String AbstractSaveSettings_JPEG_QUALITY = "AbstractSaveSettings.JPEG_QUALITY";
    /**
     * Path: ColorPipetteState
     * <p>
     * This Event fires if the {@link ly.img.android.pesdk.backend.model.state.ColorPipetteState#setReverted()} held back.
     */
    public static final String ColorPipetteState_STATE_REVERTED = "ColorPipetteState.STATE_REVERTED";
    /**
     * Path: ColorPipetteState
     * <p>
     * The position of the pipette.
     */
    public static final String ColorPipetteState_POSITION = "ColorPipetteState.POSITION";
    /**
     * Path: ColorPipetteState
     * <p>
     * The color of the pixel at pipette position.
     */
    public static final String ColorPipetteState_COLOR = "ColorPipetteState.COLOR";
    /**
     * Path: ColorPipetteState
     * <p>
     * The smoothed color of the pixel at pipette position.
     */
    public static final String ColorPipetteState_SMOOTH_COLOR = "ColorPipetteState.SMOOTH_COLOR";
    /**
     * Path: EditorLoadSettings
     * <p>
     * This Event fires after loading a image in the ImageEditSDK,<br> The loaded data params struct
     */
    public static final String EditorLoadSettings_SOURCE_IMAGE_INFO = "LoadState.SOURCE_INFO";
    /**
     * Path: EditorLoadSettings
     * <p>
     * <b>OBSOLETE !!! DO NOT USE</b> it will be removed in one of the next SDK updates.
     * <p>
     * Please use {@link ly.img.android.pesdk.backend.model.state.LoadSettings#setSource(ly.img.android.pesdk.backend.model.state.LoadSettings.AssetConfig)} instead.
     * <p>
     * Loading image source information is used to load the image to edit, this source should be a
     * {@link ly.img.android.pesdk.backend.model.state.LoadSettings.AssetConfig}.
     * <p>
     * It can be an external{@link android.net.Uri} or a local resource, or an assets path.
     */
    public static final String EditorLoadSettings_SOURCE_IMAGE = "LoadSettings.SOURCE";
    /**
     * Path: EditorLoadSettings
     * <p>
     * This Event is called if the source image is broken.
     */
    public static final String EditorLoadSettings_IMAGE_IS_BROKEN = "LoadState.SOURCE_IS_BROKEN";
    /**
     * Path: EditorSaveState
     * <p>
     * This event is called after a successful editor export. It will be called with the export result.
     */
    public static final String EditorSaveState_EXPORT_DONE = "EditorSaveState.EXPORT_DONE";
    /**
     * Path: EditorSaveState
     * <p>
     * This event is called when a editor export is started. It will be called with the export result
     * that will be edited by the export.
     */
    public static final String EditorSaveState_EXPORT_START = "EditorSaveState.EXPORT_START";
    /**
     * Path: EditorSaveState
     * <p>
     * This event is called when a editor export is started from the background saving service. This is called by default if the image shouldn't show up afterward.
     */
    public static final String EditorSaveState_EXPORT_START_IN_BACKGROUND = "EditorSaveState.EXPORT_START_IN_BACKGROUND";
    /**
     * Path: EditorShowState
     * <p>
     * The pan and zoom state of the loaded image.
     */
    public static final String EditorShowState_TRANSFORMATION = "EditorShowState.TRANSFORMATION";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires to setup the current canvas mode and canvas overlay fading.
     */
    public static final String EditorShowState_CANVAS_MODE = "EditorShowState.CANVAS_MODE";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires to setup the current edit mode.
     */
    public static final String EditorShowState_EDIT_MODE = "EditorShowState.EDIT_MODE";
    /**
     * Path: EditorShowState
     * <p>
     * Dirty fires if the ui need a redraw, also this tells to rerender the preview image, cancel
     * transform.
     */
    public static final String EditorShowState_PREVIEW_DIRTY = "EditorShowState.PREVIEW_DIRTY";
    /**
     * Path: EditorShowState
     * <p>
     * Dirty fires if the ui overlay need a redraw.
     */
    public static final String EditorShowState_UI_OVERLAY_INVALID = "EditorShowState.UI_OVERLAY_INVALID";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires to initiate a resize or relayout of the Canvas.
     */
    public static final String EditorShowState_CHANGE_SIZE = "EditorShowState.CHANGE_SIZE";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires when the editor shuts down.
     */
    public static final String EditorShowState_SHUTDOWN = "EditorShowState.SHUTDOWN";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires if the GLTextureView is ready to render, EGLContextFactory.createContext has done
     */
    public static final String EditorShowState_IS_READY = "EditorShowState.IS_READY";
    /**
     * Path: EditorShowState
     * <p>
     * This event is called if a pause event was received.
     */
    public static final String EditorShowState_PAUSE = "EditorShowState.PAUSE";
    /**
     * Path: EditorShowState
     * <p>
     * This event is called if a resume event was received.
     */
    public static final String EditorShowState_RESUME = "EditorShowState.RESUME";
    /**
     * Path: EditorShowState
     * <p>
     * Getting called if the screen layout has been changed.
     */
    public static final String EditorShowState_STAGE_OVERLAP = "EditorShowState.STAGE_OVERLAP";
    /**
     * Path: EditorShowState
     * <p>
     * Returns the image sizes with the current pan and zoom applied.
     * Values in absolute pixel available.
     */
    public static final String EditorShowState_IMAGE_RECT = "EditorShowState.IMAGE_RECT";
    /**
     * Path: EditorShowState
     * <p>
     * Returns the event that was canceled
     */
    public static final String EditorShowState_CANCELED_LAYER_EVENT = "EditorShowState.CANCELED_LAYER_EVENT";
    /**
     * Path: EditorShowState
     * <p>
     * Fires if the preview rendering is started in background.
     */
    public static final String EditorShowState_PREVIEW_RENDERED = "EditorShowState.PREVIEW_RENDERED";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires after the preview is rendered and the ui could be updated, e.g. yo start transform again.
     */
    public static final String EditorShowState_PREVIEW_IS_READY = "EditorShowState.PREVIEW_IS_READY";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires when a touch on a layer starts.
     */
    public static final String EditorShowState_LAYER_TOUCH_START = "EditorShowState.LAYER_TOUCH_START";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires when a touch on a layer ends.
     */
    public static final String EditorShowState_LAYER_TOUCH_END = "EditorShowState.LAYER_TOUCH_END";
    /**
     * Path: EditorShowState
     * <p>
     * This Event fires when a layer is double tapped.
     */
    public static final String EditorShowState_LAYER_DOUBLE_TAPPED = "EditorShowState.LAYER_DOUBLE_TAPPED";
    /**
     * Path: FocusSettings
     * <p>
     * The mode of the focus in {@link FocusSettings.FocusMode}
     */
    public static final String FocusSettings_MODE = "FocusSettings.MODE";
    /**
     * Path: FocusSettings
     * <p>
     * The position and radius of the focus, stored as percent relative to a RectF
     */
    public static final String FocusSettings_POSITION = "FocusSettings.POSITION";
    /**
     * Path: FocusSettings
     * <p>
     * This Event fires if the {@link FocusSettings#setReverted()} did hold back.
     */
    public static final String FocusSettings_STATE_REVERTED = "FocusSettings.STATE_REVERTED";
    /**
     * Path: FocusSettings
     * <p>
     * The intensity of the focus effect.
     */
    public static final String FocusSettings_INTENSITY = "FocusSettings.INTENSITY";
    /**
     * Path: FocusSettings
     * <p>
     * The radius of the gradient focus edges, stored as percent of the radius.
     */
    public static final String FocusSettings_GRADIENT_RADIUS = "FocusSettings.GRADIENT_RADIUS";
    /**
     * Path: HistoryState
     * <p>
     * Shows a new list of history steps
     */
    public static final String HistoryState_HISTORY_LEVEL_LIST_CREATED = "HistoryState.HISTORY_LEVEL_LIST_CREATED";
    /**
     * Path: HistoryState
     * <p>
     * Fires on UNDO or REDO
     */
    public static final String HistoryState_CURRENT_STATE_UPDATED = "HistoryState.CURRENT_STATE_UPDATED";
    /**
     * Path: HistoryState
     * <p>
     * Creates a new history event List for current Model
     */
    public static final String HistoryState_HISTORY_CREATED = "HistoryState.HISTORY_CREATED";
    /**
     * Path: HistoryState
     * <p>
     * Undo the recent set of events
     */
    public static final String HistoryState_UNDO = "HistoryState.UNDO";
    /**
     * Path: HistoryState
     * <p>
     * Redo the recent set of reverted events
     */
    public static final String HistoryState_REDO = "HistoryState.REDO";
    /**
     * Path: LayerListSettings
     * <p>
     * Returns a list of all layer {@link LayerListSettings#ADD_LAYER}.
     */
    public static final String LayerListSettings_LAYER_LIST = "LayerListSettings.LAYER_LIST";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires on each layer changes and when the keyboard lift is needed.
     */
    public static final String LayerListSettings_ACTIVE_LAYER = "LayerListSettings.ACTIVE_LAYER";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires each time a new layer is selected
     */
    public static final String LayerListSettings_SELECTED_LAYER = "LayerListSettings.SELECTED_LAYER";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires only if the same layer is selected
     */
    public static final String LayerListSettings_RESELECTED_LAYER = "LayerListSettings.RESELECTED_LAYER";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires send to remove a new Layer {@link LayerListSettings#ADD_LAYER}.
     */
    public static final String LayerListSettings_REMOVE_LAYER = "LayerListSettings.REMOVE_LAYER";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires send to add a new Layer {@link LayerListSettings#ADD_LAYER}.
     */
    public static final String LayerListSettings_ADD_LAYER = "LayerListSettings.ADD_LAYER";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires when a layer is brought to front {@link LayerListSettings#BRING_TO_FRONT}.
     */
    public static final String LayerListSettings_BRING_TO_FRONT = "LayerListSettings.BRING_TO_FRONT";
    /**
     * Path: LayerListSettings
     * <p>
     * This event fires send to change the background color {@link LayerListSettings#BACKGROUND_COLOR}.
     */
    public static final String LayerListSettings_BACKGROUND_COLOR = "LayerListSettings.BACKGROUND_COLOR";
    /**
     * Path: LayerListSettings
     * <p>
     * This Event fires whenever a preview update is needed.
     */
    public static final String LayerListSettings_PREVIEW_DIRTY = "LayerListSettings.PREVIEW_DIRTY";
    /**
     * Path: LayerListSettings
     * <p>
     * This Event fires whenever the model is reverted.
     */
    public static final String LayerListSettings_STATE_REVERTED = "LayerListSettings.STATE_REVERTED";
    /**
     * Path: LoadSettings
     * <p>
     * This Event fires after loading a image in the LoadState, the loaded data params struct
     */
    public static final String LoadState_SOURCE_INFO = "LoadState.SOURCE_INFO";
    /**
     * Path: LoadSettings
     * <p>
     * Loading image source information is used to load the image to edit
     */
    public static final String LoadSettings_SOURCE = "LoadSettings.SOURCE";
    /**
     * Path: LoadSettings
     * <p>
     * This Event fires if the LoadState or other held back.
     */
    public static final String LoadSettings_STATE_REVERTED = "LoadSettings.STATE_REVERTED";
    /**
     * Path: LoadSettings
     * <p>
     * This Event fires after loading a image in the LoadState, the loaded data params struct
     */
    public static final String LoadState_IS_READY = "LoadState.IS_READY";
    /**
     * Path: LoadSettings
     * <p>
     * This event is called if the source image is broken.
     */
    public static final String LoadState_SOURCE_IS_BROKEN = "LoadState.SOURCE_IS_BROKEN";
    /**
     * Path: LoadSettings
     * <p>
     * This event is called if the source is having a unsupported format.
     */
    public static final String LoadState_SOURCE_IS_UNSUPPORTED = "LoadState.SOURCE_IS_UNSUPPORTED";
    /**
     * Path: ProgressState
     * <p>
     * Fires on preview rendering start
     */
    public static final String ProgressState_PREVIEW_BUSY = "ProgressState.PREVIEW_BUSY";
    /**
     * Path: ProgressState
     * <p>
     * Fires on end of a export job
     */
    public static final String ProgressState_EXPORT_FINISH = "ProgressState.EXPORT_FINISH";
    /**
     * Path: ProgressState
     * <p>
     * Fires on preview rendering end
     */
    public static final String ProgressState_PREVIEW_IDLE = "ProgressState.PREVIEW_IDLE";
    /**
     * Path: ProgressState
     * <p>
     * Fires on start a export job
     */
    public static final String ProgressState_EXPORT_START = "ProgressState.EXPORT_START";
    /**
     * Path: ProgressState
     * <p>
     * Fires whenever the Task path has new progress steps fired during export
     */
    public static final String ProgressState_EXPORT_PROGRESS = "ProgressState.EXPORT_PROGRESS";
    /**
     * Path: ProgressState
     * <p>
     * Fires at end of the loading process
     */
    public static final String ProgressState_LOADING_FINISH = "ProgressState.LOADING_FINISH";
    /**
     * Path: ProgressState
     * <p>
     * Fires at start of the loading process
     */
    public static final String ProgressState_LOADING_START = "ProgressState.LOADING_START";
    /**
     * Path: SmartStickerConfig
     * <p>
     * Fires every time a new Weather result is injected into the
     * {@link ly.img.android.pesdk.backend.model.state.manager.StateHandler}.
     */
    public static final String SmartStickerConfig_WEATHER_PROVIDER_UPDATE = "SmartStickerConfig.WEATHER_PROVIDER_UPDATE";
    /**
     * Path: TrimSettings
     * <p>
     * The start time of the trimmed video.
     */
    public static final String TrimSettings_START_TIME = "TrimSettings.START_TIME";
    /**
     * Path: TrimSettings
     * <p>
     * The end time of the trimmed video.
     */
    public static final String TrimSettings_END_TIME = "TrimSettings.END_TIME";
    /**
     * Path: TrimSettings
     * <p>
     * This Event fires if the {@link TrimSettings#setReverted()} did hold back.
     */
    public static final String TrimSettings_STATE_REVERTED = "TrimSettings.STATE_REVERTED";
    /**
     * Path: TrimSettings
     * <p>
     * Fires if mute state changed
     */
    public static final String TrimSettings_MUTE_STATE = "TrimSettings.MUTE_STATE";
    /**
     * Path: TransformSettings
     * <p>
     * The current rotation applied to the original image.<p>
     * Value should be in range 0f to 360f<p>
     * This rotation value does not affects the image ratio  if the crop should update theire self too
     * please check also at {@link TransformSettings#CROP_RECT_ROTATE}
     */
    public static final String TransformSettings_ROTATION = "TransformSettings.ROTATION";
    /**
     * Path: TransformSettings
     * <p>
     * A {@link android.graphics.Matrix} value which describe the current crop rectangle<p>
     * The matrix should be an {@link ImageSource.TransformationMode#DISPLAY_MODE} type of matrix.<br>
     * So a mapping from original image over applied {@link TransformSettings#TRANSFORMATION} plus the
     * {@link #ROTATION} to the {@link RectF} of interest.
     */
    public static final String TransformSettings_CROP_RECT = "TransformSettings.CROP_RECT";
    /**
     * Path: TransformSettings
     * <p>
     * This Event fires if the {@link TransformSettings#setReverted()} did hold back.
     */
    public static final String TransformSettings_STATE_REVERTED = "TransformSettings.STATE_REVERTED";
    /**
     * Path: TransformSettings
     * <p>
     * The aspect of the crop display rect.<p>
     * Holds a float - width/height-ratio.<p>
     * Value should be in a positive range from 0f.<p>
     * If this is 0f or negative the aspect ratio is not locked.
     */
    public static final String TransformSettings_ASPECT = "TransformSettings.ASPECT";
    /**
     * Path: TransformSettings
     * <p>
     * The orientation of all stickers
     */
    public static final String TransformSettings_ORIENTATION = "TransformSettings.ORIENTATION";
    /**
     * Path: TransformSettings
     * <p>
     * The orientation offset of all stickers plus this value is the current orientation.<br>
     * The user has only permission to update that value. The orientation SHOULD be set by the system.
     */
    public static final String TransformSettings_ORIENTATION_OFFSET = "TransformSettings.ORIENTATION_OFFSET";
    /**
     * Path: TransformSettings
     * <p>
     * This action fires if the image should get flipped
     */
    public static final String TransformSettings_HORIZONTAL_FLIP = "TransformSettings.HORIZONTAL_FLIP";
    /**
     * Path: TransformSettings
     * <p>
     * This action fires if the crop rect is translated. The main difference to
     * {@link TransformSettings#CROP_RECT_TRANSFORM} is, that this operation
     * will adjust an out of border move immediately and allays stick to the borders.
     */
    public static final String TransformSettings_CROP_RECT_TRANSLATE = "TransformSettings.CROP_RECT_TRANSLATE";
    /**
     * Path: TransformSettings
     * <p>
     * The pan and zoom state of the loaded image
     */
    public static final String TransformSettings_TRANSFORMATION = "TransformSettings.TRANSFORMATION";
    /**
     * Path: VideoState
     * <p>
     * Fires at start of the video export process.
     */
    public static final String VideoState_VIDEO_START = "VideoState.VIDEO_START";
    /**
     * Path: VideoState
     * <p>
     * Fires at stop of the video export process.
     */
    public static final String VideoState_VIDEO_STOP = "VideoState.VIDEO_STOP";
    /**
     * Path: VideoState
     * <p>
     * Fires on each frame and sets the presentation time.
     */
    public static final String VideoState_PRESENTATION_TIME = "VideoState.PRESENTATION_TIME";
    /**
     * Path: VideoState
     * <p>
     * Fires at start of seeking a presentation time
     */
    public static final String VideoState_SEEK_START = "VideoState.SEEK_START";
    /**
     * Path: VideoState
     * <p>
     * Fires when seeking a presentation time is complete.
     */
    public static final String VideoState_SEEK_STOP = "VideoState.SEEK_STOP";
    /**
     * Path: VideoState
     * <p>
     * This event is called from a reversed history to request a presentation time on replay events.
     */
    public static final String VideoState_REQUEST_SEEK = "VideoState.REQUEST_SEEK";
    /**
     * Path: VideoState
     * <p>
     * This event is called from a reversed history to request the next frame on replay events.
     */
    public static final String VideoState_REQUEST_NEXT_FRAME = "VideoState.REQUEST_NEXT_FRAME";
}

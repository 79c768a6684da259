package ly.img.android.pesdk.backend.focus.events;

import java.util.HashMap;

/**
 * Registers the event accessors of this module in the shared class map.
 * All classes in this map extend {@link ly.img.android.pesdk.backend.model.state.manager.$EventSet}
 */
public final class $EventAccessorMap {
  public static final HashMap<Class<?>, Class<?>> classAccessorsMap;

  static {
    // Aliases the shared map rather than copying it, so every put below lands in the one map all
    // modules read from; the entries are added when this class is first initialised.
    classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;

    // Size: 2
    classAccessorsMap.size();

    // ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation
    classAccessorsMap.put(ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation.class, ly.img.android.pesdk.backend.operator.rox.$RoxFocusOperation_EventAccessor.class);
    // ly.img.android.pesdk.backend.layer.FocusUILayer
    classAccessorsMap.put(ly.img.android.pesdk.backend.layer.FocusUILayer.class, ly.img.android.pesdk.backend.layer.$FocusUILayer_EventAccessor.class);
  }
}

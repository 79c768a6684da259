/* Stand-in for the editor host's class: the map of listener class to accessor that every module adds to. */
package ly.img.android.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = new HashMap<>();
}

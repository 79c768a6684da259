/* Stand-in for the editor host's class: hands work to the main thread. */
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    /** Posts the runnable to the main looper; it runs when the main thread comes to it. */
    @JvmStatic
    fun runOnMainThread(runnable: MainThreadRunnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

    abstract class MainThreadRunnable : Runnable
}

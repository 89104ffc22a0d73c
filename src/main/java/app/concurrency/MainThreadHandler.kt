/*
 * Holds a main-looper executor built from an asynchronous Handler. If building it throws anything,
 * MAIN_EXECUTOR is null, so callers must handle null.
 */
package app.concurrency

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    val MAIN_EXECUTOR = try {
        HandlerExecutor(createHandler(Looper.getMainLooper()))
    } catch (e: Throwable) {
        null
    }

    @Volatile
    private var choreographer: Choreographer? = null

    // Creates an asynchronous handler; falls back to a plain one when the hidden constructor is missing
    fun createHandler(looper: Looper) : Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, createAsync is found and called by reflection as a static
            // method.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                // The three-argument constructor is called with async set to true; only
                // NoSuchMethodException falls back to a plain Handler, and any other error
                // propagates.
                Handler::class.java.getDeclaredConstructor(Looper::class.java,
                    Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true) as Handler
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}

/*
 * Builds a main-looper Handler whose messages are asynchronous where the platform allows, else an
 * ordinary one, and exposes it wrapped in a HandlerPoster.
 */
package exception

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {

    /**
     * runCatching turns any failure, including reflection errors, into null, so callers must check
     * before use.
     */
    val mainHandler: HandlerPoster? =
        runCatching { HandlerPoster(createMainHandler(Looper.getMainLooper()), false) }
            .getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+: Handler.createAsync available
            val m = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so invoke takes a null receiver.
            m.invoke(null, looper) as Handler
        } else {
            try {
                val c = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
                // The final true asks for asynchronous messages.
                c.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Without that constructor, messages stay synchronous.
                Handler(looper)
            }
        }
    }
}

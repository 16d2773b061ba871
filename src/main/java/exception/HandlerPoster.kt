/*
 * Wraps the kotlinx Handler dispatcher and forwards both dispatcher calls to it. The choice
 * between the plain and the immediate variant is made once, at construction.
 */
package exception

import android.os.Handler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** A coroutine dispatcher that posts to the handler; with invokeImmediately, runs in place on its looper. */
class HandlerPoster(val handler: Handler, val invokeImmediately: Boolean) : CoroutineDispatcher() {
    private val dispatcher = handler.asCoroutineDispatcher().let { if (invokeImmediately) it.immediate else it }

    /**
     * The plain variant always answers true. The immediate one answers false on the handler's
     * looper, and the caller then runs the block directly.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}

/*
 * Exercises small coroutine building blocks under Robolectric: ExceptionHandler, the MainHandlers
 * factory, and a subclass of DispatchedTask from the h5 package. The file-level suppressions and
 * opt-in are what let it name internal kotlinx types such as CompletedExceptionally and
 * DispatchedContinuation. withSdk overwrites Build.VERSION.SDK_INT by reflection so that code
 * chosen by API level can run at level 27 on the Robolectric SDK.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package lib

import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import exception.ExceptionHandler
import exception.MainHandlers
import h5.DispatchedTask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    private fun withSdk(level: Int, block: () -> Unit) {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)
        // The finally restores the real level even when an assertion in block fails, so later
        // tests see the right SDK.
        try { block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
    }

    @Test
    fun exceptionHandlerIsKeyedAndQuiet() {
        val handler = ExceptionHandler()
        // The handler is keyed as CoroutineExceptionHandler, so a coroutine context lookup finds
        // it.
        assertSame(handler, (EmptyCoroutineContext + handler)[CoroutineExceptionHandler])
        val seen = mutableListOf<Throwable>()
        val default = Thread.getDefaultUncaughtExceptionHandler()
        // Collects anything forwarded to the thread default, and the finally puts the original
        // back.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen += e }
        try {
            val e = RuntimeException()
            handler.handleException(EmptyCoroutineContext, e)
            // The same exception goes through twice at level 27 as well, and is expected to gain
            // no suppressed exceptions and never reach the default handler.
            withSdk(27) { repeat(2) { handler.handleException(EmptyCoroutineContext, e) } }
            assertEquals(0, e.suppressed.size)
            assertTrue(seen.isEmpty())
        } finally { Thread.setDefaultUncaughtExceptionHandler(default) }
    }

    @Test
    fun mainHandlerPostsAsynchronously() {
        val main = MainHandlers.mainHandler!!
        assertSame(Looper.getMainLooper(), main.handler.looper)
        var ran = false
        // launch posts to the main handler instead of running inline, so ran stays false until the
        // looper is idled.
        CoroutineScope(main).launch { ran = true }
        assertFalse(ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
        val thread = HandlerThread("worker").apply { start() }
        for (level in intArrayOf(Build.VERSION.SDK_INT, 27)) withSdk(level) {
            val handler = MainHandlers.createMainHandler(thread.looper)
            assertSame(thread.looper, handler.looper)
            val message = Message.obtain(handler) {}
            // The one-minute delay keeps the message queued, so it is not handled and recycled
            // before isAsynchronous is read at both levels.
            handler.sendMessageDelayed(message, 60_000)
            assertTrue(message.isAsynchronous)
        }
        thread.quit()
    }

    /**
     * b() hands back a DispatchedContinuation on Dispatchers.Unconfined around the given
     * continuation, and i() returns the fixed state. a() records the state and exception it is
     * given, so the test can inspect what was dropped.
     */
    private class Step<T>(mode: Int, continuation: Continuation<T>, val state: Any?) : DispatchedTask<T>(mode) {
        private val delegate = DispatchedContinuation(Dispatchers.Unconfined, continuation)
        var dropped: Pair<Any?, Throwable>? = null
        override fun b(): Continuation<T> = delegate
        override fun i() = state
        override fun a(state: Any?, cancellationException: CancellationException) {
            dropped = state to cancellationException
        }
    }

    @Test
    fun dispatchedTaskResumesByStateAndReportsFailures() {
        var got: Result<Any?>? = null
        val job = Job()
        val handled = mutableListOf<Throwable>()
        // The context carries job, so cancelling it changes later resumes, plus a handler that
        // collects what escapes the continuation.
        val continuation = Continuation<Any?>(job + CoroutineExceptionHandler { _, e -> handled += e }) {
            got = it
            // Throwing on "boom" lets the last step check how a failure inside resume is reported.
            if (it.getOrNull() == "boom") throw IllegalStateException("boom")
        }
        // With mode 1 a plain state 5 arrives as success, and a CompletedExceptionally state
        // arrives as failure with the same IOException.
        Step(1, continuation, 5).run()
        assertEquals(5, got!!.getOrNull())
        val io = IOException()
        Step(1, continuation, CompletedExceptionally(io)).run()
        assertSame(io, got!!.exceptionOrNull())
        // After cancel, mode 0 still delivers 6, while mode 1 delivers a CancellationException and
        // passes state 7 with that exception to a().
        job.cancel()
        Step(0, continuation, 6).run()
        assertEquals(6, got!!.getOrNull())
        val step = Step(1, continuation, 7)
        step.run()
        assertTrue(got!!.exceptionOrNull() is CancellationException)
        assertEquals(7 to got!!.exceptionOrNull(), step.dropped)
        // Cancellation is not reported to the handler.
        assertTrue(handled.isEmpty())
        Step(0, continuation, "boom").run()
        // The exception thrown inside resume reaches the handler wrapped, with the original as its
        // cause.
        assertEquals("boom", handled.single().cause!!.message)
    }
}

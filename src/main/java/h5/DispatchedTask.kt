/*
 * Runs one resumed coroutine step as a scheduler task in NonBlockingContext. run casts b() to a
 * DispatchedContinuation and installs that continuation's thread context. It then takes a state
 * from i() and resumes the inner continuation with exactly one outcome: the job's cancellation,
 * the exception e finds in the state, or g's value. A Throwable escaping any of this goes to h,
 * which wraps it in CoroutinesInternalError and reports it to the context's exception handler. The
 * file-level suppressions allow the kotlinx internal calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package h5

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlin.coroutines.Continuation

abstract class DispatchedTask<T>(
    @JvmField public var h: Int
) : kotlinx.coroutines.scheduling.Task(0, kotlinx.coroutines.scheduling.NonBlockingContext) {
    abstract fun b(): Continuation<T>
    /**
     * T is erased, so as? T cannot check anything and returns state unchanged. A wrong type shows
     * up only where the value is later used.
     */
    open fun g(state: Any?): T? {
        return state as? T
    }
    abstract fun i(): Any?
    abstract fun a(state: Any?, cancellationException: CancellationException)
    /**
     * Only a CompletedExceptionally state yields a Throwable. A plain value or null gives null,
     * which run treats as success.
     */
    open fun e(state: Any?): Throwable? {
        return (state as? CompletedExceptionally)?.cause
    }
    fun h(primary: Throwable?, secondary: Throwable?) {
        // With both null there is nothing to report. Otherwise h(x, null) reports x and h(null, y)
        // reports y, so cause!! below cannot fail.
        if (primary == null && secondary == null) return
        val cause = when {
            // When both throwables exist, primary is reported and secondary is attached to it.
            primary != null && secondary != null -> primary.apply { addSuppressed(secondary) }
            else -> primary ?: secondary
        }
        val message = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        val exception = CoroutinesInternalError(message, cause!!)
        // The report goes to the context of b()'s continuation, so a CoroutineExceptionHandler
        // installed there receives it.
        handleCoroutineException(b().context, exception)
    }
    override fun run() {
        // Unit is a non-failure value: Result(Unit).exceptionOrNull() is null unless a taskContext
        // read replaces it.
        var state: Any? = Unit
        val taskContext = taskContext
        try {
            val delegate = b() as DispatchedContinuation<T>
            val actualContinuation = delegate.continuation
            val context = actualContinuation.context
            // Installs the context's ThreadContextElement values for the resume. oldState is what
            // restoreThreadContext puts back afterwards.
            val oldState = updateThreadContext(context, delegate.countOrElement)
            // NO_THREAD_ELEMENTS means the context has no thread elements, so there is nothing to
            // record.
            if (oldState !== NO_THREAD_ELEMENTS) {
                actualContinuation.updateUndispatchedCompletion(context, oldState)
            }
            try {
                val context = actualContinuation.context
                val take = i()
                val exception = e(take)
                // Cancellation is checked only when no exception was recorded and h is 1 or 2. Any
                // other h resumes with the result even if the job is no longer active.
                val job = if (exception == null && (h == 1 || h == 2)) context[Job] else null
                if (job != null && !job.isActive) {
                    // The job's own cancellation exception is used, so the continuation fails with
                    // that cause rather than a new one.
                    val cause = job.getCancellationException()
                    // a receives the taken state before the continuation resumes with the job's
                    // cancellation cause.
                    a(take, cause)
                    actualContinuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    actualContinuation.resumeWith(Result.failure(exception))
                } else {
                    actualContinuation.resumeWith(Result.success(g(take) as T))
                }
            } finally {
                // The finally block restores the previous context state on every path, including
                // when resuming throws.
                restoreThreadContext(context, oldState)
            }
        } catch (e: Throwable) {
            // A missing task context is reported together with the original failure
            try {
                taskContext.javaClass
            } catch (e1: Throwable) {
                state = createFailure(e1)
            }
            // e, from the context setup or the resume, is the primary cause. A failure from the
            // taskContext check, if any, is added to it as suppressed.
            h(e, Result<Any?>(state).exceptionOrNull())
            // Returning skips the second taskContext check, so h runs once for each failed run.
            return
        }
        try {
            // The same check runs after a normal resume, so a failing read is still reported, this
            // time as the only cause.
            taskContext.javaClass
        } catch (e: Throwable) {
            state = createFailure(e)
        }
        // On the normal path only a failure captured in state is reported. With no failure, h
        // returns at once.
        h(null, Result<Any?>(state).exceptionOrNull())
    }
}

package h5

import java.util.concurrent.CancellationException

abstract class x_2<T>(
    @JvmField public var h: Int
) : m5.i(0, m5.l_2.g) {
    abstract fun b(): p4.d_2<T>
    open fun g(state: Any?): T? {
        return state as? T
    }
    abstract fun i(): Any?
    abstract fun a(state: Any?, cancellationException: CancellationException)
    open fun e(state: Any?): Throwable? {
        return (state as? j_2)?.a
    }
    fun h(primary: Throwable?, secondary: Throwable?) {
        if (primary == null && secondary == null) return
        val cause = when {
            // When both throwables exist, primary is reported and secondary is attached to it.
            primary != null && secondary != null -> primary.apply { com.bumptech.glide.c_2.f(this, secondary) }
            else -> primary ?: secondary
        }
        val message = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        val exception = s_2(message, cause!!)
        t_2.c(b().d(), exception)
    }
    override fun run() {
        var state: Any? = l4.g_2.b
        val taskContext = g
        try {
            val delegate = b() as l5.e_2<T>
            val actualContinuation = delegate.j
            val context = actualContinuation.g
            val oldState = l5.a_2.f(context, delegate.l)
            if (oldState !== l5.a_2.e) {
                t_2.h(actualContinuation, context)
            }
            try {
                val context = actualContinuation.g
                val take = i()
                val exception = e(take)
                // Cancellation is checked only when no exception was recorded and h is 1 or 2. Any
                // other h resumes with the result even if the job is no longer active.
                val job = if (exception == null && (h == 1 || h == 2)) context.k(p_2.g) as l0_2? else null
                if (job != null && !job.a()) {
                    val cause = (job as t0_2).o()
                    // a receives the taken state before the continuation resumes with the job's
                    // cancellation cause.
                    a(take, cause)
                    actualContinuation.f(com.bumptech.glide.d_2.d(cause))
                } else if (exception != null) {
                    actualContinuation.f(com.bumptech.glide.d_2.d(exception))
                } else {
                    actualContinuation.f(g(take))
                }
            } finally {
                // The finally block restores the previous context state on every path, including
                // when resuming throws.
                l5.a_2.b(context, oldState)
            }
        } catch (e: Throwable) {
            // A missing task context is reported together with the original failure
            try {
                taskContext.javaClass
            } catch (e1: Throwable) {
                state = com.bumptech.glide.d_2.d(e1)
            }
            h(e, l4.e_2.a(state))
            return
        }
        try {
            taskContext.javaClass
        } catch (e: Throwable) {
            state = com.bumptech.glide.d_2.d(e)
        }
        // On the normal path only a failure captured in state is reported. With no failure, h
        // returns at once.
        h(null, l4.e_2.a(state))
    }
}

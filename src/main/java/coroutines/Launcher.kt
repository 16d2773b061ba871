/*
 * Gives Java one static entry for each coroutine type. Each one launches in the given scope, uses
 * EmptyCoroutineContext when context is null, and returns the Job. The first calls block.run();
 * the second invokes block with the new coroutine's own scope as its argument.
 */
package coroutines

import app.register.RegisterCoroutine
import app.ui.login.ViewModelRequestCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the request coroutines from Java. The last argument is the default-argument mask of
 * kotlinx's launch: the callers pass 3, the default context and start.
 */
object Launcher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: ViewModelRequestCoroutine, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block.run() }

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: RegisterCoroutine, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block(this) }
}

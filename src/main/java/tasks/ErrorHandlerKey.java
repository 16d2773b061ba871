/*
 * Exposes the coroutine context key for CoroutineExceptionHandler to Java code as one constant.
 */
package tasks;

import kotlinx.coroutines.CoroutineExceptionHandler;

/** The key coroutine exception handlers are found under in a context. */
public final class ErrorHandlerKey {
    public static final CoroutineExceptionHandler.Key INSTANCE = CoroutineExceptionHandler.Key;

    private ErrorHandlerKey() {
    }
}

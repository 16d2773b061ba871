/*
 * Lets Java handle coroutine failures through a single one-argument method that may throw checked
 * exceptions. The CoroutineExceptionHandler override ignores the context and delegates to that
 * method.
 */
package context;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/** A coroutine exception handler that needs only the exception. */
public interface ErrorHandler extends CoroutineExceptionHandler {
    void handleException(Throwable exception) throws Exception;

    @Override
    default void handleException(CoroutineContext context, Throwable exception) {
        try {
            handleException(exception);
        } catch (Exception e) {
            // What the handler throws reaches the caller unchanged.
            throw ErrorHandler.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The cast is erased at runtime, so javac treats the throw as a RuntimeException while the
     * original exception, checked or not, passes through as it is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

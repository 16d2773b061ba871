/*
 * On Android below API 28, forwards each exception to the pre-handler that Thread's static
 * getUncaughtExceptionPreHandler returns, found by reflection. The lookup runs once; _preHandler
 * starts as this to mean "not looked up", then caches the Method or null. On API 28 and above it
 * does nothing.
 */
package exception;

import android.os.Build;

import context.ErrorHandler;
import context.KeyedElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import tasks.ErrorHandlerKey;

public final class ExceptionHandler extends KeyedElement implements ErrorHandler {
    // Holds this while the pre-handler getter has not been looked up yet, else the found Method or null.
    private volatile Object _preHandler = this;

    public ExceptionHandler() {
        super(ErrorHandlerKey.INSTANCE);
    }

    // Below API 28, passes the exception to the platform's uncaught-exception pre-handler, if there is one.
    public final void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Object preHandler = _preHandler;
            Method method = null;
            Object result;

            // A cached null also counts as looked up, so a method that is missing or rejected is
            // never searched for again.
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The getter is invoked with a null receiver below, so anything not both
                    // public and static is dropped.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable ignored) {
                    method = null;
                }
                _preHandler = method;
            }

            // If the getter returns null or something that is not an UncaughtExceptionHandler, the
            // exception goes nowhere; errors from invoke propagate to the caller.
            result = (method != null) ? method.invoke(null) : null;
            Thread.UncaughtExceptionHandler preHandler2 = (result instanceof Thread.UncaughtExceptionHandler) ? (Thread.UncaughtExceptionHandler) result : null;
            if (preHandler2 != null) {
                preHandler2.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}

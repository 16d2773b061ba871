package function;

import kotlin.jvm.functions.Function0;

/** A function of no arguments, usable wherever Kotlin takes a () -> T. */
public interface Producer extends Function0<Object> {
}

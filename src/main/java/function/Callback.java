package function;

import kotlin.jvm.functions.Function1;

/** A function of one argument, usable wherever Kotlin takes a (T) -> R. */
public interface Callback extends Function1<Object, Object> {
}

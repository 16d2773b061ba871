/*
 * Subclasses pass their key up, so looking up a CoroutineContext by that key returns the element.
 */
package context;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** A coroutine context element found under its key. */
public abstract class KeyedElement extends AbstractCoroutineContextElement {
    protected KeyedElement(CoroutineContext.Key<?> key) {
        super(key);
    }
}

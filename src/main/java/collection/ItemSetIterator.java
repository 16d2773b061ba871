/*
 * Adapts an ArraySet's own iterator to Iterator<Object> by forwarding hasNext and next. remove is
 * not overridden, so it throws UnsupportedOperationException through the interface default.
 */
package collection;

import androidx.collection.ArraySet;

import java.util.Iterator;

/** Walks the items of an ArraySet. */
public final class ItemSetIterator implements Iterator<Object> {
    private final Iterator<?> items;

    public ItemSetIterator(ArraySet<?> set) {
        this.items = set.iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}

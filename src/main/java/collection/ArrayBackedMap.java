/*
 * Sets the starting capacity of androidx ArrayMap, which grows its arrays as entries are added.
 */
package collection;

import androidx.collection.ArrayMap;

/** A map kept in arrays, for few entries. */
public final class ArrayBackedMap<K, V> extends ArrayMap<K, V> {
    public ArrayBackedMap(int capacity) {
        super(capacity);
    }
}

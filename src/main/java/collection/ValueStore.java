/*
 * size starts at 0, and values starts with ten null slots.
 */
package collection;

/** The values a loader view model keeps, and how many there are. */
public final class ValueStore {
    public int size;
    public Object[] values = new Object[10];
}

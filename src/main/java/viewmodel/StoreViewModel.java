/*
 * Holds a ValueStore for the life of a ViewModel, and the shared FACTORY builds instances through
 * ViewModelFactory kind 0. onCleared resets an empty store's size to zero and throws for a
 * non-empty one.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import collection.ValueStore;

public class StoreViewModel extends ViewModel {
    public static final ViewModelFactory FACTORY = new ViewModelFactory(0);
    public final ValueStore store;

    public StoreViewModel() {
        this.store = new ValueStore();
    }

    @Override
    public final void onCleared() {
        ValueStore store = this.store;
        int size = store.size;
        if (size > 0) {
            // A non-empty store cannot be cleared here.
            store.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = store.values;
        // This loop only runs when size is zero, since any positive size has already thrown.
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        store.size = 0;
    }
}

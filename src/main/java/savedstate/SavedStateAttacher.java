/*
 * Attaches a saved-state component to its owner exactly once, during the owner's initialization.
 * performAttach checks the lifecycle state and the attached flag, invokes the registry function,
 * and adds a StateObserver over this. Restore data starts empty, and needsRestore starts true.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import callbacks.StateObserver;

import common.TypedHolder;

import java.util.LinkedHashMap;

import owner.SavedStateOwner;

public final class SavedStateAttacher {
    public final SavedStateOwner owner;
    public final Function0<?> registry;
    public boolean attached;
    public final TypedHolder pendingRequests;
    public boolean restored;
    public Bundle restoredState;
    public final LinkedHashMap providers;
    public boolean needsRestore;

    public SavedStateAttacher(SavedStateOwner owner, Function0<?> registry) {
        this.owner = owner;
        this.registry = registry;
        this.pendingRequests = new TypedHolder(29);
        this.providers = new LinkedHashMap();
        this.needsRestore = true;
    }

    /**
     * Must be called while the owner's lifecycle is INITIALIZED; attached is set only after the
     * observer is added, so a second call throws.
     */
    public final void performAttach() {
        LifecycleOwner lifecycleOwner = owner;
        if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        } else if (attached) {
            throw new IllegalStateException(
                    "SavedStateRegistry was already attached.");
        } else {
            registry.invoke();
            lifecycleOwner.getLifecycle().addObserver(new StateObserver(2, this));
            this.attached = true;
        }
    }
}

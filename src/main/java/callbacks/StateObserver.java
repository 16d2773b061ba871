/*
 * Lifecycle observer that drives the attacher's needsRestore flag. ON_START sets it to true,
 * ON_STOP sets it to false, and every other event leaves it alone.
 */
package callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import savedstate.SavedStateAttacher;

/** Kind 2: lets the attached registry save state between ON_START and ON_STOP. */
public final class StateObserver implements LifecycleEventObserver {
    public final int kind;
    public final SavedStateAttacher attacher;

    public StateObserver(int kind, SavedStateAttacher attacher) {
        this.kind = kind;
        this.attacher = attacher;
    }

    /**
     * Events arrive in lifecycle order, so ON_RESUME and ON_PAUSE come between these two and keep
     * the value ON_START set.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            attacher.needsRestore = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            attacher.needsRestore = false;
        }
    }
}

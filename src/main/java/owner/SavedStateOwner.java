package owner;

import androidx.savedstate.SavedStateRegistryOwner;

/** A lifecycle owner that owns a saved-state registry. */
public interface SavedStateOwner extends SavedStateRegistryOwner {
}

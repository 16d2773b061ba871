/*
 * Concrete UiDelegate that holds a strong reference to the context it was given, for as long as it
 * lives.
 */
package delegate;

import android.content.Context;

/** A screen's UI delegate and the context it works in. */
public class DelegateImpl extends UiDelegate {
    public final Context context;

    public DelegateImpl(Context context) {
        this.context = context;
    }
}

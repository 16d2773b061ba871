/*
 * Static state shared by every delegate. activeDelegates holds weak references, so listed
 * delegates can still be garbage-collected. appLocales starts null and localeSyncChecked starts
 * false.
 */
package delegate;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

import locale.Locales;

/** The app-wide state of the screens' UI delegates: the live ones and the locales the app asked for. */
public abstract class UiDelegate {
    public static final ArraySet<WeakReference<UiDelegate>> activeDelegates = new ArraySet<>();
    public static Locales appLocales;
    /** Set once the stored app locales have been checked against the platform's. */
    public static boolean localeSyncChecked;
}

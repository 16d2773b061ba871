/*
 * Sends profile writing to androidx.profileinstaller's writeProfile with the caller's executor and
 * listener. DEFAULT_LISTENER only logs the integer codes under the ProfileInstaller tag and
 * ignores the data objects. With TaskRunner as the executor, the library's callbacks run on
 * whichever thread calls execute.
 */
package installer;

import android.content.Context;
import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

import callback.StatusListener;

/** Writes the app's baseline profile through androidx.profileinstaller. */
public final class Installer {
    /** Logs each diagnostic and the result. */
    public static final StatusListener DEFAULT_LISTENER = new StatusListener() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
            Log.d("ProfileInstaller", "diagnostic " + code);
        }

        @Override
        public void onResultReceived(int code, Object data) {
            Log.d("ProfileInstaller", "result " + code);
        }
    };

    private Installer() {
    }

    /** The library's public entry point writes without forcing; forceWrite is not passed on. */
    public static void install(Context context, Executor executor, StatusListener listener, boolean forceWrite) {
        ProfileInstaller.writeProfile(context, executor, listener);
    }
}

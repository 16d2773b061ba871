package callback;

import androidx.profileinstaller.ProfileInstaller;

/** Hears what the profile installer did. */
public interface StatusListener extends ProfileInstaller.DiagnosticsCallback {
}

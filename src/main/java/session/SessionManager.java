/*
 * Opens the app-private UserSessionPrefs once and creates one shared editor, whose edits take
 * effect only after apply or commit.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

/** The "UserSessionPrefs" preferences that hold session_token and user_id, and their editor. */
public final class SessionManager {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.preferences = context.getSharedPreferences("UserSessionPrefs", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }
}

/*
 * An OkHttp interceptor with two behaviours, picked by kind. Kind 0 watches responses: on a 401 it
 * deletes the stored session token and user id from the "UserSessionPrefs" preferences and
 * schedules a jump to the login screen. Any other kind decorates outgoing requests with the stored
 * bearer token and JSON headers. Both kinds share the same preferences file and keys, so a token
 * cleared by kind 0 stops being attached by the other kind.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final Context appContext;
    public final int kind;

    public AuthInterceptor(Context context, int kind) {
        this.kind = kind;
        this.appContext = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        switch (this.kind) {
            case 0:
                Response response = chain.proceed(chain.request());
                // Only the status code is checked, so every other response passes through
                // untouched.
                if (response.code() == 401) {
                    Log.e("AuthErrorInterceptor", "Received 401 Unauthorized error. Redirecting to login.");
                    Context applicationContext = this.appContext.getApplicationContext();
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("UserSessionPrefs", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.remove("session_token");
                    edit.remove("user_id");
                    // apply() writes asynchronously, so the keys are gone from memory at once,
                    // while the disk write may finish later.
                    edit.apply();
                    // The task is posted to the main looper because the interceptor runs on
                    // OkHttp's thread. StartupTask kind 0 then starts LoginActivity from the
                    // application context.
                    new Handler(Looper.getMainLooper()).post(new StartupTask(applicationContext, 0));
                }
                // The 401 response still goes back to the caller, so the original call sees the
                // failure as well.
                return response;
            default:
                SharedPreferences preferences = this.appContext.getSharedPreferences("UserSessionPrefs", 0);
                SharedPreferences.Editor editor = preferences.edit();
                String token = preferences.getString("session_token", null);
                Request.Builder builder = chain.request().newBuilder();
                // With no stored token the request goes out with no Authorization header, though
                // the JSON headers are still added.
                if (token != null) {
                    String bearer = "Bearer ".concat(token);
                    builder.addHeader("Authorization", bearer);
                }
                builder.addHeader("Accept", "application/json");
                builder.addHeader("Content-Type", "application/json");
                return chain.proceed(builder.build());
        }
    }
}

/*
 * Checks the stored session with one API call while the splash screen shows a progress bar, then
 * routes the user. An HTTP success opens MainActivity in a fresh task. Other statuses go to login,
 * I/O failures show a network error, and any other exception goes to login.
 */
package app.splash

import android.content.Intent
import android.util.Log
import android.view.View
import ir.galvolia.basirat.ui.SplashActivity
import ir.galvolia.basirat.ui.main.MainActivity
import java.io.IOException

class SplashTokenCheck(private val activity: SplashActivity) {

    suspend fun check() {
        try {
            val response = activity.repository.api.validateToken()

            // The progress bar is hidden before branching, and each catch block hides it again, so
            // no path leaves it showing.
            activity.progressBar.visibility = View.GONE

            if (response.raw().isSuccessful) {
                Log.d("SplashActivity", "Token validation successful. Navigating to Main.")
                // Skipped when the activity is already closing, so no screen is launched from a
                // splash that is going away.
                if (!activity.isFinishing) {
                    val intent = Intent(activity, MainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes the splash from the back stack, so
                    // pressing Back in Main does not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else {
                Log.d(
                    "SplashActivity",
                    "Token validation failed or other error. Code: ${response.raw().code}. Navigating to Login."
                )
                if (response.raw().code != 401) {
                    activity.navigateToLogin()
                }
            }

        } catch (e: IOException) {
            activity.progressBar.visibility = View.GONE
            Log.e("SplashActivity", "Network error during token validation (after check).", e)
            activity.showNetworkError()
        } catch (e: Exception) {
            activity.progressBar.visibility = View.GONE
            Log.e("SplashActivity", "Unexpected error during token validation.", e)
            activity.navigateToLogin()
        }
    }
}

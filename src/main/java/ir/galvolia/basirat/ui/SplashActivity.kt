/*
 * Decides where to send the user at launch. A missing stored session token leads straight to
 * LoginActivity. If a token exists and the active network has Wi-Fi, cellular or Ethernet
 * transport, a progress bar is shown and SplashTokenCheck runs in the lifecycle scope. Otherwise
 * an error text and a retry button appear, and the button reruns the same check. onCreate must set
 * every lateinit field before checkSession runs, because checkSession reads them.
 */
package ir.galvolia.basirat.ui

import session.SessionManager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import app.splash.SplashTokenCheck

import seed.articles.AuthorizationRepository

import androidx.appcompat.app.AppCompatActivity as i

import kotlinx.coroutines.launch

import ir.galvolia.basirat.R
import ir.galvolia.basirat.application.MainApplication
import ir.galvolia.basirat.ui.login.LoginActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : i() {

    /**
     * Set in onCreate; reading this or the fields below earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager
    lateinit var repository: AuthorizationRepository
    lateinit var progressBar: ProgressBar
    lateinit var buttonRetry: Button
    lateinit var textViewNetworkError: TextView // For specific network error messages

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        sessionManager = SessionManager(this)
        progressBar = findViewById(R.id.splash_progress_bar)
        buttonRetry = findViewById(R.id.button_retry)
        textViewNetworkError = findViewById(R.id.text_view_network_error)

        // The cast throws ClassCastException unless the application class is MainApplication.
        repository = AuthorizationRepository((application as MainApplication).getApiService())

        // Retry re-reads both the token and the network state, so a token removed in the meantime
        // leads to login instead.
        buttonRetry.setOnClickListener {
            checkSession() // Retry by calling checkSession again
        }

        // Runs only after all views and the session manager are bound.
        checkSession()
    }

    fun checkSession() {
        // The null default makes a missing key take the login branch below.
        val localSessionToken = (sessionManager.preferences as SharedPreferences).getString("session_token", null)

        if (localSessionToken != null) {
            // Token found locally, now check internet and validate with server
            Log.d("SplashActivity", "Token found locally. Checking internet and validating with server.")
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            // A null active network means there is no default network, so control falls through to
            // showNetworkError.
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // Only these three transports count as online; a network with none of them also
                // falls through to the error UI.
                if (networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    progressBar.visibility = View.VISIBLE // Show progress bar during server validation
                    textViewNetworkError.visibility = View.GONE
                    buttonRetry.visibility = View.GONE
                    // The coroutine is bound to this activity's lifecycle and is cancelled if the
                    // activity is destroyed first; the checker gets this activity to act on.
                    lifecycleScope.launch {
                        // Asks the server whether the stored session is still valid
                        SplashTokenCheck(this@SplashActivity).check()
                    }
                    // Returning here keeps showNetworkError from also running after validation has
                    // started.
                    return
                }
            }
            // Reached when the token exists but no usable network was found.
            showNetworkError()
        } else {
            // No token locally, go to login
            Log.d("SplashActivity", "No token found locally. Navigating to Login.")
            navigateToLogin()
        }
    }

    fun navigateToLogin() {
        // Prevents a second launch of LoginActivity once this activity is already finishing.
        if (!isFinishing) {
            val intent = Intent(this, LoginActivity::class.java)
            // Together these flags clear the existing task, so Back cannot return to the splash
            // screen.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * Hides the progress bar, shows the error text and retry button, and shows a long toast.
     */
    fun showNetworkError(){
        progressBar.visibility = View.GONE
        textViewNetworkError.visibility = View.VISIBLE
        buttonRetry.visibility = View.VISIBLE
        Toast.makeText(this, "\u0639\u062f\u0645 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a. \u0644\u0637\u0641\u0627\u064b \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_LONG).show()
    }
}

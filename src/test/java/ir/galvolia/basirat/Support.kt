/*
 * Shared helpers for the screen tests: the running MainApplication and its UserSessionPrefs store,
 * server setup, and seeding users and sessions through the app's own API client. The polling
 * helpers drive Robolectric's main looper until a result appears, which lets tests observe work
 * the app finishes off the test thread.
 */
package ir.galvolia.basirat

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import ir.galvolia.basirat.application.MainApplication
import ir.galvolia.basirat.data.model.LoginRequest
import ir.galvolia.basirat.data.model.RegisterRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn

val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

/**
 * Mode 0 is Context.MODE_PRIVATE; the tests read and write session_token and user_id here.
 */
val prefs: SharedPreferences get() = app.getSharedPreferences("UserSessionPrefs", 0)

/** Starts the server stand-in on a free port and points the app's client at it. */
fun startServer(): BackendStandIn = BackendStandIn.start(0).also { app.baseUrl = it.baseUrl() }

/** Runs the main looper until the condition holds, for at most about five seconds. */
fun waitFor(condition: () -> Boolean) {
    // 500 rounds with a 10 ms sleep give the five-second limit; idling first runs any main-thread
    // work that background callbacks posted, before each check.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}

/** Registers a user with the server, and pays the product when paid is set. */
fun registerUser(server: BackendStandIn, mobile: String, password: String = "secret1", paid: Boolean = true) {
    // The register answer is ignored, so a failed registration only shows later, when sign-in or
    // the screen under test misbehaves.
    runBlocking { app.getApiService().register(RegisterRequest(mobile, password)) }
    if (paid) server.markPaid(mobile)
}

/** Signs a registered, paid user in through the app's client and stores the session as login does. */
fun storeSession(mobile: String, password: String = "secret1"): String {
    // The body, sessionToken and userId are unwrapped with !!, so a refused sign-in fails the test
    // here with a null-pointer exception.
    val answer = runBlocking { app.getApiService().login(LoginRequest(mobile, password, "10", true)).body()!! }
    prefs.edit().putString("session_token", answer.sessionToken).putInt("user_id", answer.userId!!).commit()
    return answer.sessionToken!!
}

/** Waits for the activity to start the given screen, and returns its intent. */
fun waitForStart(activity: Activity, screen: Class<*>): Intent {
    var next: Intent? = null
    // The activity's own shadow is checked first, then the application's, since either context can
    // start the next screen.
    waitFor { next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
    assertEquals(screen.name, next!!.component!!.className)
    return next!!
}

/** The message an alert dialog shows. */
val AlertDialog.message: String get() = findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

fun waitForDialog(): AlertDialog {
    // Comparing with true lets a missing dialog count as not yet shown.
    waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    // The cast fails if the latest dialog is not an AlertDialog.
    return ShadowDialog.getLatestDialog() as AlertDialog
}

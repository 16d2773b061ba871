/*
 * Checks where the splash screen routes on launch. With no stored token it goes to login, and with
 * a token the BackendStandIn server accepts it goes to main. A rejected token sends it to login
 * after the stored session is cleared, while no usable network or an unreachable server leaves it
 * on a retry view. Sessions are seeded in the shared prefs directly or through storeSession, and
 * the active network's transport is faked through Robolectric's connectivity shadows before
 * launch.
 */
package ir.galvolia.basirat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import android.widget.TextView
import ir.galvolia.basirat.ui.SplashActivity
import ir.galvolia.basirat.ui.login.LoginActivity
import ir.galvolia.basirat.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Replaces the active network's capabilities; null leaves them with no transport type at all.
     */
    private fun useNetwork(transport: Int?) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (transport != null) shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun noStoredSessionOpensLogin() {
        val splash = launch()
        // With nothing stored, login is requested during setup, with no waiting.
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun acceptedTokenOpensMain() {
        registerUser(server, "09120000001")
        // Signing in through the real server makes the stored token one it accepts.
        storeSession("09120000001")
        useNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val splash = launch()
        waitForStart(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rejectedTokenClearsSessionAndOpensLogin() {
        // A token the server never issued; user_id is set too, so its removal can be checked.
        prefs.edit().putString("session_token", "stale").putInt("user_id", 3).commit()
        // Cellular passes the network check, as the rejection reaching login shows.
        useNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        val splash = launch()
        waitForStart(splash, LoginActivity::class.java)
        assertNull(prefs.getString("session_token", null))
        assertTrue(!prefs.contains("user_id"))
    }

    @Test
    fun noUsableNetworkShowsRetryWhichChecksAgain() {
        registerUser(server, "09120000002")
        storeSession("09120000002")
        // Bluetooth alone counts as no usable network, so the splash shows retry and the error
        // text and starts nothing.
        useNetwork(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        val splash = launch()
        val retry = splash.findViewById<Button>(R.id.button_retry)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(View.VISIBLE, splash.findViewById<TextView>(R.id.text_view_network_error).visibility)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertNull(shadowOf(splash).nextStartedActivity)

        // Retry checks the network again, so switching to Ethernet before the click lets the valid
        // session through to main.
        useNetwork(NetworkCapabilities.TRANSPORT_ETHERNET)
        retry.performClick()
        waitForStart(splash, MainActivity::class.java)
    }

    @Test
    fun unreachableServerShowsNetworkError() {
        prefs.edit().putString("session_token", "any").commit()
        // With the server stopped the request cannot connect, so the token is never judged.
        server.stop()
        useNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        val splash = launch()
        // The connection failure arrives asynchronously, so the test polls for the retry button
        // and then expects the progress bar hidden.
        waitFor { splash.findViewById<Button>(R.id.button_retry).visibility == View.VISIBLE }
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_progress_bar).visibility)
    }
}

/*
 * Exercises the app's Retrofit client under Robolectric. Against the local test server it walks
 * through registration, payment and sign-in; against MockWebServer it checks the request headers
 * and what a 401 answer does to the stored session. Tests share the application instance and its
 * preferences, and set app.baseUrl before calling getApiService so the service reaches the server
 * under test.
 */
package ir.galvolia.basirat

import android.content.Intent
import android.os.Looper
import ir.galvolia.basirat.data.model.LoginRequest
import ir.galvolia.basirat.data.model.PaymentRequest
import ir.galvolia.basirat.data.model.RegisterRequest
import ir.galvolia.basirat.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @Test
    fun appClientRegistersPaysSignsInValidatesAndLogsOut() = runBlocking {
        val server = startServer()
        val api = app.getApiService()
        assertTrue(api.register(RegisterRequest("09125555551", "secret1")).body()!!.success)
        // A second registration of the same number comes back with success false rather than an
        // HTTP error.
        assertFalse(api.register(RegisterRequest("09125555551", "other1")).body()!!.success)

        val unpaid = api.login(LoginRequest("09125555551", "secret1", "10")).body()!!
        // Before payment, login answers with redirect_to_payment plus the payment details that the
        // payment request is built from.
        assertEquals("redirect_to_payment", unpaid.actionRequired)
        val details = unpaid.paymentDetails!!
        val payment = api.requestPayment(PaymentRequest(details.userId, details.productId, details.paymentToken)).body()!!
        assertTrue(payment.paymentUrl!!.startsWith(server.baseUrl()))

        server.markPaid("09125555551")
        val token = api.login(LoginRequest("09125555551", "secret1", "10")).body()!!.sessionToken!!
        // validateToken takes no token argument, so storing the token in preferences is how it
        // reaches the request; commit writes synchronously before the call.
        prefs.edit().putString("session_token", token).commit()
        assertEquals(200, api.validateToken().code())
        assertTrue(api.logout("Bearer $token").body()!!.success)
        // After logout the same stored token is rejected with 401.
        assertEquals(401, api.validateToken().code())
        server.stop()
    }

    @Test
    fun requestsCarryJsonHeadersAndTheTokenOnlyWhenStored() = runBlocking {
        val mock = MockWebServer()
        // There is one queued answer per request: the call without a token and the call with it.
        repeat(2) { mock.enqueue(MockResponse().setBody("{}")) }
        app.baseUrl = mock.url("/").toString()
        app.getApiService().validateToken()
        val anonymous = mock.takeRequest()
        assertNull(anonymous.getHeader("Authorization"))
        assertEquals("application/json", anonymous.getHeader("Accept"))
        assertEquals("application/json", anonymous.getHeader("Content-Type"))

        prefs.edit().putString("session_token", "abc").commit()
        app.getApiService().validateToken()
        assertEquals("Bearer abc", mock.takeRequest().getHeader("Authorization"))
        mock.shutdown()
    }

    @Test
    fun unauthorizedClearsTheSessionAndOpensLogin() = runBlocking {
        val mock = MockWebServer()
        mock.enqueue(MockResponse().setResponseCode(401).setBody("{}"))
        app.baseUrl = mock.url("/").toString()
        prefs.edit().putString("session_token", "abc").putInt("user_id", 7).commit()
        assertEquals(401, app.getApiService().validateToken().code())
        assertNull(prefs.getString("session_token", null))
        assertFalse(prefs.contains("user_id"))
        // The login screen starts only after the main looper runs, so the start is posted there
        // rather than made during the call.
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        mock.shutdown()
    }
}

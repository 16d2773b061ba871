/*
 * Drives the register screen under Robolectric against a BackendStandIn server that each test
 * instance starts. The submit extension fills the three inputs and clicks the button. Validation
 * errors are read from the input layouts. Server refusals come from the alert dialog, which
 * refusal waits for, reads and dismisses before checking that the screen is usable again. Routes
 * are checked through the activities the screen starts, and one case points app.baseUrl at a
 * MockWebServer to script a delayed 409 and a bare 500.
 */
package ir.galvolia.basirat

import android.view.View
import androidx.appcompat.app.AlertDialog
import ir.galvolia.basirat.data.model.LoginRequest
import ir.galvolia.basirat.ui.login.LoginActivity
import ir.galvolia.basirat.ui.register.RegisterActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RegisterScreenTest {
    /**
     * JUnit builds a fresh instance for every test, so each test gets its own server, and
     * startServer points app.baseUrl at it again.
     */
    private val server = startServer()

    @After
    fun stop() = server.stop()

    private fun open() = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()

    /**
     * confirm defaults to the password, so a call with only a phone number submits a matching
     * pair, "secret1" twice.
     */
    private fun RegisterActivity.submit(phone: String, password: String = "secret1", confirm: String = password) {
        binding.phoneInput.setText(phone)
        binding.passwordInput.setText(password)
        binding.confirmPasswordInput.setText(confirm)
        binding.registerButton.performClick()
    }

    private fun RegisterActivity.refusal(): String {
        // The message is taken before the positive button is clicked; the later asserts check that
        // the answer re-enabled the button and hid the progress bar.
        val dialog = waitForDialog()
        val message = dialog.message
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !dialog.isShowing }
        assertTrue(binding.registerButton.isEnabled)
        assertEquals(View.GONE, binding.progressBar.visibility)
        return message
    }

    @Test
    fun fieldsAreCheckedInOrderAndClearedEachAttempt() {
        val register = open()
        val b = register.binding
        // Each submit replaces all three fields, so only this attempt's errors show, and the nulls
        // asserted after each step prove that an earlier error is cleared.
        register.submit("", "", "")
        assertEquals("شماره موبایل الزامی است", b.phoneLayout.error)
        register.submit("09123333331", "", "")
        assertNull(b.phoneLayout.error)
        assertEquals("رمز عبور الزامی است", b.passwordLayout.error)
        // Five characters is one below the six-character minimum, so the length rule fires rather
        // than the required rule.
        register.submit("09123333331", "12345", "")
        assertEquals("رمز عبور باید حداقل ۶ کاراکتر باشد", b.passwordLayout.error)
        register.submit("09123333331", "123456", "")
        assertNull(b.passwordLayout.error)
        assertEquals("تکرار رمز عبور الزامی است", b.confirmPasswordLayout.error)
        // Both passwords are six characters but differ, so only the match rule is left to fail.
        register.submit("09123333331", "123456", "654321")
        assertEquals("رمز عبور و تکرار آن یکسان نیستند", b.confirmPasswordLayout.error)
        // No attempt passed validation, so the progress bar never appeared.
        assertEquals(View.GONE, b.progressBar.visibility)
    }

    @Test
    fun newNumberRegistersAndCanSignIn() {
        val register = open()
        register.submit("09123333332")
        // The request finishes off the test thread, so the test polls until LoginActivity is
        // requested.
        waitForStart(register, LoginActivity::class.java)
        assertEquals("Registration successful.", ShadowToast.getTextOfLatestToast())
        assertTrue(register.isFinishing)
        // The number is marked paid, as registerUser does by default, before signing in directly
        // through the app's API client with the default password.
        server.markPaid("09123333332")
        val answer = runBlocking { app.getApiService().login(LoginRequest("09123333332", "secret1", "10")).body()!! }
        assertTrue(answer.success)
    }

    @Test
    fun refusalsShowTheirMessage() {
        // Registering the number first makes the screen's attempt a duplicate.
        registerUser(server, "09123333333")
        val register = open()
        register.submit("09123333333")
        assertEquals("This mobile number is already registered.", register.refusal())
        assertNull(shadowOf(register).nextStartedActivity)

        val mock = MockWebServer()
        // Two answers are served in order, one per submit: a 409 whose JSON message the screen
        // shows as is, then a 500 with no body.
        mock.enqueue(MockResponse().setResponseCode(409).setBody("""{"success":false,"message":"Taken"}""")
            .setHeadersDelay(300, TimeUnit.MILLISECONDS))
        mock.enqueue(MockResponse().setResponseCode(500))
        // Changing app.baseUrl before the second screen opens sends its two submits to the mock.
        app.baseUrl = mock.url("/").toString()
        val other = open()
        other.submit("09123333334")
        // The answer is held back, so the screen is seen while the request is under way.
        assertEquals(View.VISIBLE, other.binding.progressBar.visibility)
        assertFalse(other.binding.registerButton.isEnabled)
        assertEquals("Taken", other.refusal())
        other.submit("09123333334")
        // MockResponse gives 5xx codes the reason phrase "Server Error", so this text comes from
        // the status line and code, since there is no body.
        assertEquals("خطا: Server Error (کد: 500)", other.refusal())
        // app.baseUrl still points at the stopped mock, and the next test's startServer replaces
        // it.
        mock.shutdown()
    }

    @Test
    fun loginLinkOpensLoginAndFinishes() {
        val register = open()
        register.binding.loginLink.performClick()
        // The link starts LoginActivity at once, so no waiting is needed, unlike the success path.
        assertEquals(LoginActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        assertTrue(register.isFinishing)
    }
}

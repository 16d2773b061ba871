/*
 * Drives LoginActivity under Robolectric against a fresh test server per test, covering field
 * checks, sign-in, the payment paths, the other-device prompt, each error message and the register
 * link. submit fills both fields and presses login. errorDialogAfter runs an action, returns the
 * error dialog's message, and checks that closing the dialog leaves the screen idle. Tests that
 * need unusual server answers switch app.baseUrl to a MockWebServer, whose queued responses are
 * consumed one per request, in order.
 */
package ir.galvolia.basirat

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import ir.galvolia.basirat.ui.login.LoginActivity
import ir.galvolia.basirat.ui.main.MainActivity
import ir.galvolia.basirat.ui.register.RegisterActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.submit(mobile: String, password: String = "secret1") {
        binding.mobileInput.setText(mobile)
        binding.passwordInput.setText(password)
        binding.loginButton.performClick()
    }

    private fun LoginActivity.errorDialogAfter(action: () -> Unit): String {
        // Resetting first makes waitForDialog find the dialog this action opens, not one left from
        // an earlier step.
        ShadowDialog.reset()
        action()
        val dialog = waitForDialog()
        val message = dialog.message
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After any error, the login and pay buttons are enabled again and the progress bar is
        // hidden, so the user can retry.
        assertTrue(binding.loginButton.isEnabled)
        assertTrue(binding.payButton.isEnabled)
        assertEquals(View.GONE, binding.progressBar.visibility)
        return message
    }

    @Test
    fun fieldsAreCheckedMobileFirst() {
        val login = open()
        // A blank mobile number fails first and the password is not judged yet; the empty password
        // gets its error only once the mobile number passes.
        login.submit(" ", "")
        assertEquals("شماره موبایل الزامی است", login.binding.mobileLayout.error)
        assertNull(login.binding.passwordLayout.error)
        login.submit("09121111111", "")
        assertNull(login.binding.mobileLayout.error)
        assertEquals("رمز عبور الزامی است", login.binding.passwordLayout.error)
        // Validation failures leave the progress bar hidden.
        assertEquals(View.GONE, login.binding.progressBar.visibility)
    }

    @Test
    fun signInStoresSessionAndOpensMain() {
        registerUser(server, "09121111112")
        val login = open()
        // Spaces around the number are trimmed before sign-in, so the padded input still matches
        // the registered user.
        login.submit(" 09121111112 ")
        waitForStart(login, MainActivity::class.java)
        assertEquals("Login successful.", ShadowToast.getTextOfLatestToast())
        assertTrue(prefs.getString("session_token", null)!!.isNotEmpty())
        assertTrue(prefs.getInt("user_id", 0) > 0)
        assertTrue(login.isFinishing)
    }

    @Test
    fun unpaidUserPaysInAppWhenNoBrowserResolves() {
        registerUser(server, "09121111113", paid = false)
        val login = open()
        login.submit("09121111113")
        // Signing in an unpaid user reveals the pay button and the activation message.
        waitFor { login.binding.payButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, login.binding.activationMessage.visibility)
        assertTrue(login.binding.activationMessage.text.contains("not active"))

        login.binding.payButton.performClick()
        val content = login.findViewById<ViewGroup>(android.R.id.content)
        // With no browser installed, the payment page opens inside the activity: the content root
        // becomes a LinearLayout holding an address EditText above a WebView.
        waitFor { content.getChildAt(0) is LinearLayout && (content.getChildAt(0) as ViewGroup).getChildAt(1) is WebView }
        val page = content.getChildAt(0) as ViewGroup
        val address = page.getChildAt(0) as EditText
        assertTrue(address.text.toString().startsWith(server.baseUrl() + "pay.php?authority="))
        val web = page.getChildAt(1) as WebView
        // Finishing a page load copies that page's URL into the address field.
        shadowOf(web).webViewClient.onPageFinished(web, server.baseUrl() + "next")
        assertEquals(server.baseUrl() + "next", address.text.toString())
    }

    @Test
    fun paymentLinkOpensBrowserChooserWhenOneResolves() {
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        // Registering an activity that handles browsable http VIEW intents makes the payment link
        // resolve, so a chooser is launched instead of the in-app page.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
        })
        registerUser(server, "09121111114", paid = false)
        val login = open()
        login.submit("09121111114")
        waitFor { login.binding.payButton.visibility == View.VISIBLE }
        login.binding.payButton.performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val chooser = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(view.dataString!!.startsWith(server.baseUrl() + "pay.php?authority="))
    }

    @Test
    fun paymentErrorsShowTheDialog() {
        val login = open()
        // Pressing pay before any sign-in finds no payment details, which gives the first message.
        // After a real unpaid sign-in, stopping the server turns the payment request into the
        // network error.
        assertEquals("اطلاعات پرداخت برای شروع عملیات موجود نیست.", login.errorDialogAfter { login.binding.payButton.performClick() })

        registerUser(server, "09121111115", paid = false)
        login.submit("09121111115")
        waitFor { login.binding.payButton.visibility == View.VISIBLE }
        server.stop()
        assertEquals("خطای شبکه هنگام درخواست پرداخت.", login.errorDialogAfter { login.binding.payButton.performClick() })
    }

    @Test
    fun otherDevicePromptDropsOnNoAndSignsInOnYes() {
        registerUser(server, "09121111116")
        // storeSession gives the user a session on the server. Clearing the local preferences then
        // leaves this device without it, so the next login meets the other-device conflict.
        storeSession("09121111116")
        prefs.edit().clear().commit()
        val login = open()
        login.submit("09121111116")
        var dialog = waitForDialog()
        // The prompt cannot be dismissed with Back or an outside tap; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor { !dialog.isShowing }
        // Declining drops the held login and opens nothing.
        assertNull(login.pendingLogin)
        assertNull(shadowOf(login).nextStartedActivity)

        ShadowDialog.reset()
        login.submit("09121111116")
        dialog = waitForDialog()
        // Confirming repeats the held login and reaches the main screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForStart(login, MainActivity::class.java)
    }

    @Test
    fun errorAnswersShowTheDialog() {
        registerUser(server, "09121111117")
        val login = open()
        // A wrong password shows the server's own message.
        assertEquals("Wrong mobile number or password.", login.errorDialogAfter { login.submit("09121111117", "wrong1") })

        val mock = MockWebServer()
        // The four queued answers feed the next four submits in order: a delayed 500, an empty
        // 204, a success with a null user_id, and a payment redirect without payment details.
        mock.enqueue(MockResponse().setResponseCode(500).setHeadersDelay(300, TimeUnit.MILLISECONDS))
        mock.enqueue(MockResponse().setResponseCode(204))
        mock.enqueue(MockResponse().setBody("""{"success":true,"message":"ok","user_id":null,"session_token":"t"}"""))
        mock.enqueue(MockResponse().setBody("""{"success":false,"message":"m","action_required":"redirect_to_payment"}"""))
        app.baseUrl = mock.url("/").toString()
        val other = open()
        // MockWebServer's reason phrase for 500 is Server Error, which the message quotes together
        // with the code.
        assertEquals("خطا در ورود: Server Error (کد: 500)", other.errorDialogAfter {
            other.submit("1")
            // The answer is held back, so the screen is seen while the request is under way.
            assertEquals(View.VISIBLE, other.binding.progressBar.visibility)
            assertFalse(other.binding.loginButton.isEnabled)
            assertFalse(other.binding.payButton.isEnabled)
        })
        assertEquals("پاسخ خالی از سرور (لاگین).", other.errorDialogAfter { other.submit("1") })
        assertEquals("پاسخ نامعتبر از سرور (لاگین).", other.errorDialogAfter { other.submit("1") })
        assertEquals("اطلاعات پرداخت از سرور دریافت نشد.", other.errorDialogAfter { other.submit("1") })
        mock.shutdown()
        // With the mock shut down, the connection fails and the generic network message appears.
        assertEquals("خطای شبکه. لطفاً اتصال اینترنت خود را بررسی کنید.", other.errorDialogAfter { other.submit("1") })
    }

    @Test
    fun registerLinkOpensRegistration() {
        val login = open()
        login.binding.registerLink.performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}

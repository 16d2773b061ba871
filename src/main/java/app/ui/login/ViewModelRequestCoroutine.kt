/*
 * Two request runners, each calling one API through a repository on a view model and publishing
 * one UiEvent on that view model's state holder. The payment runner sends the user, product and
 * payment token from PaymentDetails and reports PaymentUrlReady or PaymentError on paymentState.
 * The logout runner sends the token as a bearer header and reports LogoutSuccess or LogoutError on
 * logoutState.
 */
package app.ui.login

import android.util.Log
import events.Event as UiEvent
import app.ui.main.LogoutError
import app.ui.main.LogoutSuccess
import app.ui.main.MainViewModel
import ir.galvolia.basirat.data.model.PaymentDetails
import ir.galvolia.basirat.data.model.PaymentRequest
import retrofit2.HttpException
import java.io.IOException

class ViewModelRequestCoroutine(
    private val viewModel: AuthViewModel,
    private val details: PaymentDetails
) {
    suspend fun run() {
        // Read once into a local so every branch and every catch writes to the same holder.
        val paymentState = viewModel.paymentState
        try {
            val response = viewModel.paymentRepository.api.requestPayment(
                PaymentRequest(details.userId, details.productId, details.paymentToken)
            )

            // The status is captured once and reused in both the log line and the user message.
            val code = response.raw().code
            if (response.raw().isSuccessful) {
                val paymentResponseData = response.body()
                // All three must hold: a body exists, success is true and paymentUrl is non-null.
                // A missing authority on its own does not block the URL.
                if (paymentResponseData != null && paymentResponseData.success && paymentResponseData.paymentUrl != null) {
                    paymentState.value = UiEvent(
                        PaymentUrlReady(
                            paymentResponseData.paymentUrl,
                            paymentResponseData.authority ?: ""
                        )
                    )
                } else {
                    // Uses the server's message when a body exists, and a fixed fallback text
                    // otherwise.
                    paymentState.value =
                        UiEvent(PaymentError(paymentResponseData?.message ?: "خطا در دریافت لینک پرداخت."))
                }
            } else { // HTTP Error
                // The error body is read only for the log. The user sees the HTTP status text and
                // code.
                val errorBodyString = response.errorBody()?.string()
                Log.e("LoginViewModel", "Payment Request HTTP Error: $code - ${errorBodyString ?: "خطای HTTP بدون پیام"}")
                paymentState.value =
                    UiEvent(PaymentError("خطا در درخواست پرداخت: ${response.raw().message} (کد: $code)"))
            }
        } catch (e: IOException) {
            Log.e("LoginViewModel", "Payment Request Network Error: ${e.message}", e)
            paymentState.value =
                UiEvent(PaymentError("خطای شبکه هنگام درخواست پرداخت."))
        } catch (e: HttpException) {
            Log.e("LoginViewModel", "Payment Request HttpException: ${e.message}", e)
            paymentState.value =
                UiEvent(PaymentError("خطا در ارتباط با سرور (پرداخت)."))
        } catch (e: Exception) {
            Log.e("LoginViewModel", "Payment Request Generic Error: ${e.message}", e)
            paymentState.value =
                UiEvent(PaymentError("خطای ناشناخته هنگام درخواست پرداخت: ${e.message}"))
        }
    }
}

class LogoutRequestCoroutine(
    private val token: String,
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        val logoutState = viewModel.logoutState
        try {
            // Adds the scheme only when it is missing: token abc becomes "Bearer abc", while
            // "Bearer abc" is sent unchanged. The prefix check is case-sensitive.
            val authHeader = if (!token.startsWith("Bearer ")) "Bearer $token" else token
            val response = viewModel.authorizationRepository.api.logout(authHeader)

            if (response.raw().isSuccessful) {
                val logoutResponseData = response.body()
                // A 2xx reply still counts as a failure unless the body reports success. The
                // server's message, or a default text, is carried into the event.
                if (logoutResponseData != null && logoutResponseData.success) {
                    logoutState.value =
                        UiEvent(LogoutSuccess(logoutResponseData.message ?: "Token invalidated successfully."))
                    Log.i("MainViewModel", "Logout successful on server: ${logoutResponseData.message}")
                } else {
                    val message = logoutResponseData?.message ?: "Failed to invalidate token on server."
                    logoutState.value = UiEvent(LogoutError(message))
                    Log.e("MainViewModel", "Server logout failed: $message")
                }
            } else { // HTTP Error
                val errorBodyString = response.errorBody()?.string()
                val raw = response.raw()
                // Combines the status code, status text and raw error body into one message, used
                // for both the event and the log.
                val errorMessage = "Error invalidating token: ${raw.code} - ${raw.message} - $errorBodyString"
                logoutState.value = UiEvent(LogoutError(errorMessage))
                Log.e("MainViewModel", "Logout HTTP Error: $errorMessage")
            }
        } catch (e: IOException) {
            logoutState.value = UiEvent(LogoutError("Network error during logout: ${e.message}"))
            Log.e("MainViewModel", "Logout Network Error", e)
        } catch (e: Exception) {
            logoutState.value = UiEvent(LogoutError("Unknown error during logout: ${e.message}"))
            Log.e("MainViewModel", "Logout Exception", e)
        }
    }
}

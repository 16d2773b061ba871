/*
 * Runs one login call through the view model's authorization repository and turns the result into
 * one UiEvent on the view model's loginState. A 2xx reply with a body is split by its success flag
 * and actionRequired value into LoginSuccess, PaymentRequired, LogoutOtherSession or ErrorState.
 * HTTP errors, an empty body and thrown exceptions all become ErrorState, carrying either a fixed
 * text or the server's message.
 */
package app.ui.login

import android.util.Log
import events.Event as UiEvent
import retrofit2.HttpException
import java.io.IOException

@Suppress("SENSELESS_COMPARISON")
class LoginRequestCoroutine(
    private val viewModel: AuthViewModel,
    private val username: String,
    private val password: String,
    private val deviceId: String,
    private val rememberMe: Boolean
) {
    suspend fun run() {
        try {
            val response = viewModel.authorizationRepository.login(username, password, deviceId, rememberMe)

            // The branch is chosen by the raw HTTP status (2xx), not by any field in the body.
            if (response.raw().isSuccessful) {
                val loginResponseData = response.body()
                if (loginResponseData != null) {
                    if (loginResponseData.success) {
                        @Suppress("SENSELESS_COMPARISON")
                        val sessionTokenNonNull = loginResponseData.sessionToken != null
                        // The compiler treats these fields as never null, hence the suppressions.
                        // The runtime check still keeps LoginSuccess from being built out of a
                        // body that lacks them.
                        val userIdNonNull = loginResponseData.userId != null

                        if (sessionTokenNonNull && userIdNonNull) {
                            viewModel. loginState.value = UiEvent(LoginSuccess(
                                loginResponseData.userId,
                                loginResponseData.sessionToken,
                                loginResponseData.message
                            ))
                        } else {
                            // Success true but session/user info missing
                            viewModel. loginState.value =
                                UiEvent(ErrorState("پاسخ نامعتبر از سرور (لاگین)."))
                        }
                    } else { // Response success is false
                        // Handle specific payment required scenario first
                        if (loginResponseData.actionRequired == "redirect_to_payment") {
                            // A payment redirect without paymentDetails cannot go on, so it
                            // becomes an error instead of PaymentRequired.
                            if (loginResponseData.paymentDetails != null) {
                                // The details are stored on the view model as well as in the
                                // event, so other code can read them there.
                                viewModel.paymentDetails = loginResponseData.paymentDetails
                                viewModel. loginState.value = UiEvent(
                                    PaymentRequired(
                                        loginResponseData.message,
                                        loginResponseData.paymentDetails
                                    )
                                )
                            } else {
                                viewModel. loginState.value =
                                    UiEvent(ErrorState("اطلاعات پرداخت از سرور دریافت نشد."))
                            }
                        } else if (loginResponseData.actionRequired == "confirm_logout_other_session") {
                            // Asks the UI to confirm ending the other session. Only the server's
                            // message is passed along.
                            viewModel. loginState.value =
                                UiEvent(LogoutOtherSession(loginResponseData.message))
                        }
                        else {
                            // Any other refusal, including an unrecognised actionRequired value,
                            // shows the server's message unchanged.
                            viewModel. loginState.value =
                                UiEvent(ErrorState(loginResponseData.message))
                        }
                    }
                } else { // response body is null
                    viewModel. loginState.value = UiEvent(ErrorState("پاسخ خالی از سرور (لاگین)."))
                }
            } else { // HTTP Error
                // The error body can be read only once. Here it is read just for the log, while
                // the user sees the status text and code.
                val errorBodyString = response.errorBody()?.string()
                Log.e("LoginViewModel", "Login HTTP Error: ${response.raw().code} - ${errorBodyString ?: "خطای HTTP بدون پیام"}")
                viewModel. loginState.value =
                    UiEvent(ErrorState("خطا در ورود: ${response.raw().message} (کد: ${response.raw().code})"))
            }
        } catch (e: IOException) {
            Log.e("LoginViewModel", "Login Network Error: ${e.message}", e)
            viewModel. loginState.value =
                UiEvent(ErrorState("خطای شبکه. لطفاً اتصال اینترنت خود را بررسی کنید."))
        } catch (e: HttpException) {
            Log.e("LoginViewModel", "Login HttpException: ${e.message}", e)
            viewModel. loginState.value =
                UiEvent(ErrorState("خطا در ارتباط با سرور (HTTP)."))
        } catch (e: Exception) {
            // This catch-all must stay last so the narrower handlers above keep their own
            // messages. It embeds the exception's own message in the text shown to the user.
            Log.e("LoginViewModel", "Login Generic Error: ${e.message}", e)
            viewModel. loginState.value =
                UiEvent(ErrorState("خطای ناشناخته: ${e.message}"))
        }
    }
}

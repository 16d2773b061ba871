/*
 * Runs one registration request and turns its outcome into an Event holding a SuccessState or
 * ErrorState on the view model's mutable state. The caller invokes the object as a suspend
 * function. It takes the repository and state holder from the view model and calls the register
 * API with the stored credentials. It then branches on HTTP success, body presence and the body's
 * success flag, and thrown exceptions also end in an ErrorState.
 */
package app.register

import android.util.Log

import retrofit2.HttpException

import events.Event

import kotlinx.coroutines.CoroutineScope

import ir.galvolia.basirat.data.model.RegisterRequest
import ir.galvolia.basirat.data.model.RegisterResponse

import java.io.IOException

import com.google.gson.Gson

class RegisterCoroutine(
    private val viewModel: RegisterViewModel,
    private val username: String,
    private val password: String
) {

    suspend operator fun invoke(scope: CoroutineScope): Unit {
        val repository = viewModel.repository
        val mutableState = viewModel.mutableState

        try {
            val responseWrapper = repository.api.register(RegisterRequest(username, password))
            // The raw response supplies isSuccessful, message and code for the branches below,
            // while body and errorBody are still read from the wrapper.
            val response = responseWrapper.raw()

            if (response.isSuccessful) {
                val body = responseWrapper.body()
                if (body != null) {
                    // A 2xx reply whose success flag is false still becomes an ErrorState, and a
                    // null message falls back to a fixed text in either branch.
                    if (body.success) {
                        mutableState.setValue(Event(SuccessState(body.message ?: "ثبت نام موفقیت آمیز بود.")))
                    } else {
                        mutableState.setValue(Event(ErrorState(body.message ?: "خطا در ثبت نام.")))
                    }
                } else {
                    mutableState.setValue(Event(ErrorState("پاسخ خالی از سرور (ثبت نام).")))
                }
            } else {
                // The error body is read into a string once and reused for both the message and
                // the log below.
                val errorBodyString = responseWrapper.errorBody()?.string()
                // A missing or empty body yields the status message and code. Otherwise the body
                // is parsed as RegisterResponse and its message used, so a 409 with
                // {"message":"x"} shows "x". If parsing throws, the raw body is appended to the
                // status text instead.
                val errorMessage = if (errorBodyString.isNullOrEmpty()) {
                    "خطا: ${response.message} (کد: ${response.code})"
                } else {
                    try {
                        val parser = Gson()
                        val serverError = parser.fromJson(errorBodyString, RegisterResponse::class.java)
                        serverError?.message ?: "خطا: ${response.message} (کد: ${response.code})"
                    } catch (e: Exception) {
                        "خطا: ${response.message} (کد: ${response.code}) - $errorBodyString"
                    }
                }
                Log.e("RegisterViewModel", "Register HTTP Error: ${response.code} - $errorBodyString")
                mutableState.setValue(Event(ErrorState(errorMessage)))
            }

        } catch (e: IOException) {
            // IOException and HttpException are caught ahead of the generic case, so those failures get
            // their own message. Any other Exception becomes an ErrorState event and is not thrown
            // to the caller.
            Log.e("RegisterViewModel", "Register Network Error: ${e.message}", e)
            mutableState.setValue(Event(ErrorState("خطای شبکه. لطفاً اتصال اینترنت خود را بررسی کنید.")))
        } catch (e: HttpException) {
            Log.e("RegisterViewModel", "Register HttpException: ${e.message}", e)
            mutableState.setValue(Event(ErrorState("خطا در ارتباط با سرور (HTTP).")))
        } catch (e: Exception) {
            Log.e("RegisterViewModel", "Register Generic Error: ${e.message}", e)
            mutableState.setValue(Event(ErrorState("خطای ناشناخته در ثبت نام: ${e.message}")))
        }
    }
}

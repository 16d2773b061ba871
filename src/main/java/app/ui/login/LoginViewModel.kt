/*
 * Holds the login screen's observable state and starts the request. login posts a loading Event on
 * loginState, then launches LoginRequestCoroutine in viewModelScope, so the request is cancelled
 * when the view model is cleared. The coroutine receives this view model and, through it,
 * loginState, paymentState and paymentDetails. The aliases let the coroutines use their own names
 * for these shared state classes.
 */
package app.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.Event
import ir.galvolia.basirat.data.model.PaymentDetails
import kotlinx.coroutines.launch
import seed.articles.AuthorizationRepository

/** The Kotlin request coroutines' name for the login screen's view model. */
typealias AuthViewModel = LoginViewModel

// The coroutines' names for the login and payment states.
typealias LoginSuccess = LoginSuccessState
typealias PaymentRequired = InactiveProductState
typealias LogoutOtherSession = SessionConflictState
typealias PaymentUrlReady = PaymentUrlState
typealias PaymentError = PaymentErrorState

class LoginViewModel(val authorizationRepository: AuthorizationRepository) : ViewModel() {

    /** Payment requests go to the same server API as the login. */
    val paymentRepository = authorizationRepository

    @JvmField
    val loginState = MutableLiveData<Event>()

    @JvmField
    val paymentState = MutableLiveData<Event>()

    /** Set from the last answer that asked for payment. */
    @JvmField
    var paymentDetails: PaymentDetails? = null

    fun login(confirmLogoutOtherDevices: Boolean, mobile: String, password: String, productCode: String) {
        // setValue must run on the main thread. Loading is set before the launch so observers see
        // it before any result.
        loginState.value = Event(LoadingState.INSTANCE)
        viewModelScope.launch {
            LoginRequestCoroutine(this@LoginViewModel, mobile, password, productCode, confirmLogoutOtherDevices).run()
        }
    }
}

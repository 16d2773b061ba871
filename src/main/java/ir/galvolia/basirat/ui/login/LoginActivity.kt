/*
 * Hosts the sign-in screen. It inflates LoginBinding, opens the session preferences, wires the
 * login button, register link and pay button to LoginActionListener instances told apart by their
 * number, and observes the view model's login and payment states. The view model is created lazily
 * on the first read of viewModel.value inside onCreate, from a store and a factory supplied by two
 * LoginProviderAction instances. createViewModelFactory builds LoginViewModel around an
 * AuthorizationRepository over the application's API service, and pendingLogin carries a login
 * across the session-conflict dialog.
 */
package ir.galvolia.basirat.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.login.LoginActionListener
import app.ui.login.LoginProviderAction
import app.ui.login.LoginRetryAction
import app.ui.login.LoginStateHandler
import app.ui.login.LoginViewModel
import app.ui.login.ObserverWrapper
import binding.LoginBinding
import ir.galvolia.basirat.application.MainApplication
import seed.articles.AuthorizationRepository
import session.SessionManager

class LoginActivity : AppCompatActivity() {

    companion object {
        const val CLASS_ID = 0
    }

    lateinit var binding: LoginBinding
    lateinit var sessionManager: SessionManager

    /** The login the session-conflict dialog repeats when the user confirms. */
    @JvmField
    var pendingLogin: LoginRetryAction? = null

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModel: Lazy<LoginViewModel> = ViewModelLazy(
        LoginViewModel::class,
        LoginProviderAction(this, 0) as () -> ViewModelStore,
        LoginProviderAction(this, 1) as () -> ViewModelProvider.Factory
    )

    fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer { LoginViewModel(AuthorizationRepository((application as MainApplication).getApiService())) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        binding.loginButton.setOnClickListener(LoginActionListener(this, 0))
        binding.registerLink.setOnClickListener(LoginActionListener(this, 1))
        binding.payButton.setOnClickListener(LoginActionListener(this, 2))

        // Both observers are bound to this activity's lifecycle, so state changes reach the views
        // only while the screen is started.
        viewModel.value.loginState.observe(this, ObserverWrapper(LoginStateHandler(this, 0), 0))
        viewModel.value.paymentState.observe(this, ObserverWrapper(LoginStateHandler(this, 1), 0))
    }
}

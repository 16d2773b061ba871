/*
 * Runs the registration screen. The register button and login link get RegisterClickListener
 * instances told apart by their number, and the view model's state LiveData drives show(). The
 * view model is made lazily on the first read of viewModelLazy.value in onCreate, from a store and
 * a factory supplied by two RegisterSupplier instances; createViewModelFactory builds
 * RegisterViewModel over the application's API service. show() toggles the loading controls, then
 * reports success with a toast and a move to login, or failure in a dialog.
 */
package ir.galvolia.basirat.ui.register

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.register.ErrorState
import app.register.LoadingState
import app.register.RegisterClickListener
import app.register.RegisterSupplier
import app.register.RegisterViewModel
import app.register.SuccessState
import app.ui.login.DialogDismissListener
import databinding.RegisterBinding
import dialog.DialogBuilder
import events.Event
import ir.galvolia.basirat.application.MainApplication
import seed.articles.AuthorizationRepository

class RegisterActivity : AppCompatActivity() {

    companion object {
        const val CLASS_ID = 0

        @JvmField
        var initMarker = 0
    }

    lateinit var binding: RegisterBinding

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModelLazy: Lazy<RegisterViewModel> = ViewModelLazy(
        RegisterViewModel::class,
        RegisterSupplier(this, 0) as () -> ViewModelStore,
        RegisterSupplier(this, 1) as () -> ViewModelProvider.Factory
    )

    fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer { RegisterViewModel(AuthorizationRepository((application as MainApplication).getApiService())) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.registerButton.setOnClickListener(RegisterClickListener(this, 0))
        binding.loginLink.setOnClickListener(RegisterClickListener(this, 1))

        viewModelLazy.value.state.observe(this) { event -> show(event as Event) }
    }

    private fun show(event: Event) {
        // LiveData replays the last value to a new observer, so an event already handled is
        // skipped to avoid a second toast, dialog or navigation.
        if (event.handled) return
        event.handled = true
        // Every state other than LoadingState hides the progress bar and re-enables the button.
        // Disabling the button while loading keeps it from being pressed again mid-request.
        val loading = event.content is LoadingState
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.registerButton.isEnabled = !loading
        when (val state = event.content) {
            is SuccessState -> {
                Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                // Back to login, as the link does.
                RegisterClickListener(this, 1).onClick(binding.loginLink)
            }
            is ErrorState -> {
                val builder = DialogBuilder(this)
                builder.params.title = "خطا"
                builder.params.message = state.errorMessage
                builder.setPositiveButton("باشه", DialogDismissListener(4))
                builder.show()
            }
        }
    }
}

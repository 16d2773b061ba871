/*
 * Starts the server logout for the main screen. logout launches LogoutRequestCoroutine in
 * viewModelScope with the token and this view model. Unlike login, no loading Event is posted
 * before the launch. The two data classes give each outcome value equality and a generated
 * toString.
 */
package app.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.login.LogoutRequestCoroutine
import events.Event
import kotlinx.coroutines.launch
import seed.articles.AuthorizationRepository

/** The server logout succeeded; its message. */
data class LogoutSuccess(val message: String)

/** The server logout failed; what went wrong. */
data class LogoutError(val message: String)

class MainViewModel(val authorizationRepository: AuthorizationRepository) : ViewModel() {

    val logoutState = MutableLiveData<Event>()

    fun logout(token: String) {
        viewModelScope.launch { LogoutRequestCoroutine(token, this@MainViewModel).run() }
    }
}

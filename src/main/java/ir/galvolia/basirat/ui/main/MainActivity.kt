/*
 * Shows the main menu: one row per article, each opening ArticleActivity with that article's id,
 * followed by a logout row. Logout sends the stored session token through MainViewModel. The
 * activity observes logoutState to either clear the session and restart at the login screen, or
 * show the error in a dialog. The view model is built by viewModels with a factory that wraps the
 * application's API service in an AuthorizationRepository.
 */
package ir.galvolia.basirat.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.MainMenuAdapter
import app.ui.login.DialogDismissListener
import app.ui.main.LogoutError
import app.ui.main.LogoutSuccess
import app.ui.main.MainViewModel
import dialog.DialogBuilder
import ir.galvolia.basirat.R
import ir.galvolia.basirat.application.MainApplication
import ir.galvolia.basirat.data.Articles
import ir.galvolia.basirat.data.model.MainMenuItem
import ir.galvolia.basirat.ui.article.ArticleActivity
import ir.galvolia.basirat.ui.login.LoginActivity
import seed.articles.AuthorizationRepository
import session.SessionManager

class MainActivity : AppCompatActivity() {

    companion object {
        const val CLASS_ID = 0
    }

    val viewModel: MainViewModel by viewModels {
        viewModelFactory {
            initializer { MainViewModel(AuthorizationRepository((application as MainApplication).getApiService())) }
        }
    }

    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        sessionManager = SessionManager(this)

        val menuItems = ArrayList<MainMenuItem>()
        // Articles are listed in the order Articles.all returns them, so menu row i opens the
        // article at index i. The logout row always comes last, for example third when there are
        // two articles.
        for (article in Articles.all((application as MainApplication).baseUrl)) {
            menuItems.add(MainMenuItem(article.title, R.drawable.ic_menu_article) {
                startActivity(Intent(this, ArticleActivity::class.java).putExtra(ArticleActivity.EXTRA_ARTICLE_ID, article.id))
            })
        }
        menuItems.add(MainMenuItem(getString(R.string.menu_logout), R.drawable.ic_menu_logout) {
            // With no stored token, an empty string is passed rather than null, and the outcome
            // arrives through logoutState.
            viewModel.logout(sessionManager.preferences.getString("session_token", null) ?: "")
        })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = MainMenuAdapter(menuItems)

        viewModel.logoutState.observe(this) { event ->
            if (!event.handled) {
                event.handled = true
                when (val state = event.content) {
                    is LogoutSuccess -> {
                        sessionManager.editor.remove("session_token").remove("user_id").apply()
                        val intent = Intent(this, LoginActivity::class.java)
                        // Clearing the task drops this screen from the back stack, so Back from
                        // the login screen cannot return to the menu after logout.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    }
                    is LogoutError -> {
                        val builder = DialogBuilder(this)
                        builder.params.title = "خطا"
                        builder.params.message = state.message
                        builder.setPositiveButton("باشه", DialogDismissListener(3))
                        builder.show()
                    }
                }
            }
        }
    }
}

/*
 * Opens the article whose id the intent carries, lists its rows in a RecyclerView through
 * ArticleAdapter, and on destroy releases every media player held by the adapter's audio rows. The
 * article list is built from the application's base URL each time it is read, and the activity
 * title is set to the article's title.
 */
package ir.galvolia.basirat.ui.article

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.ArticleAdapter
import app.content.AudioPlayClickListener
import ir.galvolia.basirat.R
import ir.galvolia.basirat.application.MainApplication
import ir.galvolia.basirat.data.Articles

/** Shows the rows of the article whose id the intent carries. */
class ArticleActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ARTICLE_ID = "articleId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // A missing extra reads as 0, and first throws NoSuchElementException when no article has
        // the id. Callers must therefore pass an id that Articles.all knows, such as 2 for the
        // second menu row.
        val id = intent.getIntExtra(EXTRA_ARTICLE_ID, 0)
        val article = Articles.all((application as MainApplication).baseUrl).first { it.id == id }
        title = article.title
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ArticleAdapter(this, article.items)
    }

    // Players the audio rows still hold are released with the screen, so no audio outlives it.
    override fun onDestroy() {
        val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as ArticleAdapter
        adapter.audioHolders.forEach { AudioPlayClickListener.release(it.playerHolder) }
        super.onDestroy()
    }
}

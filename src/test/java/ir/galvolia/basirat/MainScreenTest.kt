/*
 * Drives the main menu, article, image viewer and logout screens under Robolectric against a fresh
 * test server per test. rows forces a RecyclerView layout so its children can be read by position,
 * article opens ArticleActivity for an id, and iconOf reports which resource an ImageView's
 * drawable came from. The audio test registers media info with ShadowMediaPlayer and idles the
 * main looper to let players prepare.
 */
package ir.galvolia.basirat

import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content.AudioPlayClickListener
import ir.galvolia.basirat.data.model.ItemType
import ir.galvolia.basirat.ui.ImageViewerActivity
import ir.galvolia.basirat.ui.article.ArticleActivity
import ir.galvolia.basirat.ui.login.LoginActivity
import ir.galvolia.basirat.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    private fun rows(activity: android.app.Activity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Without an explicit measure and layout the RecyclerView has no children. A 5000-pixel
        // height lays out every row of these short lists, so child i is adapter position i.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return list
    }

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle through
     * destroy; the extra key matches EXTRA_ARTICLE_ID.
     */
    private fun article(id: Int) = Robolectric.buildActivity(
        ArticleActivity::class.java, Intent(app, ArticleActivity::class.java).putExtra("articleId", id)
    ).setup()

    private fun iconOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun menuListsArticlesAndLogoutAndOpensAnArticle() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = rows(main)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvMenuTitle).text.toString() }
        // The two articles come first, then the logout row.
        assertEquals(listOf("Getting started", "Images from the server", "Log out"), titles)
        assertEquals(R.drawable.ic_menu_logout, iconOf(list.getChildAt(2).findViewById(R.id.ivMenuIcon)))

        list.getChildAt(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, next.component!!.className)
        // The second row opens the article with id 2.
        assertEquals(2, next.getIntExtra("articleId", 0))
    }

    @Test
    fun articleShowsItsRowsAndImagesWithExtraOpenTheViewer() {
        val first = article(1).get()
        val list = rows(first)
        val heading = list.getChildAt(0).findViewById<TextView>(R.id.articleText)
        // textSize is in pixels, so dividing by scaledDensity gives the size in sp: 22 for the
        // bold heading, 16 for a paragraph.
        assertEquals(22f, heading.textSize / first.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals(Typeface.BOLD, heading.typeface.style)
        val paragraph = list.getChildAt(1).findViewById<TextView>(R.id.articleText)
        assertEquals(16f, paragraph.textSize / first.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals("Tap the image to open it", list.getChildAt(2).findViewById<TextView>(R.id.textView_image_caption).text)
        assertEquals(18f, list.getChildAt(3).findViewById<TextView>(R.id.articleText).textSize / first.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals("فایل صوتی", list.getChildAt(5).findViewById<TextView>(R.id.audioTitle).text)

        list.getChildAt(2).findViewById<ImageView>(R.id.articleImage).performClick()
        val viewer = shadowOf(first).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        // An image from resources passes its name, with res set to drawable.
        assertEquals("article_image", viewer.getStringExtra("imageUrl"))
        assertEquals("drawable", viewer.getStringExtra("res"))

        val second = article(2).get()
        val images = rows(second)
        assertEquals("", images.getChildAt(1).findViewById<TextView>(R.id.textView_image_caption).text)
        images.getChildAt(3).findViewById<ImageView>(R.id.articleImage).performClick()
        // An image row without an extra opens nothing when tapped.
        assertNull(shadowOf(second).nextStartedActivity)
        images.getChildAt(1).findViewById<ImageView>(R.id.articleImage).performClick()
        // A server image passes its full URL, built from the base URL.
        assertEquals(server.baseUrl() + "media/sample.png", shadowOf(second).nextStartedActivity.getStringExtra("imageUrl"))

        // A row bound to an image with extra, then recycled for one without, opens nothing.
        val adapter = images.adapter!!
        // The view type is the IMAGE ordinal, so this holder is the kind image rows use.
        val recycled = adapter.createViewHolder(images, ItemType.IMAGE.ordinal)
        adapter.bindViewHolder(recycled, 1)
        adapter.bindViewHolder(recycled, 3)
        recycled.itemView.findViewById<ImageView>(R.id.articleImage).performClick()
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun audioButtonPlaysOncePreparedPausesAndReleasesEarlierPlayers() {
        val source = DataSource.toDataSource(server.baseUrl() + "media/sample.wav")
        // Without media info the shadow player cannot open the source; this gives it a 300 ms
        // length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(300, 0))
        val screen = article(1)
        val list = rows(screen.get())
        val row = list.getChildViewHolder(list.getChildAt(5))
        val button = row.itemView.findViewById<ImageView>(R.id.audioPlayButton)
        // Reads the player the button's listener currently holds, or null when it holds none.
        fun player() = (shadowOf(button).onClickListener as AudioPlayClickListener).playerHolder.element as MediaPlayer?
        assertEquals(android.R.drawable.ic_media_play, iconOf(button))
        button.performClick()
        // The first tap starts asynchronous preparation; playback and the pause icon come only
        // once the main looper runs.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player()).state)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.R.drawable.ic_media_pause, iconOf(button))
        val first = player()
        button.performClick()
        assertEquals(android.R.drawable.ic_media_play, iconOf(button))
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pausing and then tapping again creates a new player and releases the earlier one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)

        val playing = player()
        // Rebinding the row releases the player it held, as happens when a row is recycled.
        list.adapter!!.bindViewHolder(row, 5)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).state)

        // Audio still playing when the screen closes is released with it.
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val left = player()
        screen.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).state)

        // Making the source fail to load returns the button to the play icon with no player held.
        ShadowMediaPlayer.addException(source, IOException("unreachable"))
        button.performClick()
        assertEquals(android.R.drawable.ic_media_play, iconOf(button))
        assertNull(player())
    }

    @Test
    fun viewerShowsImagesByNameAndByAddress() {
        for (extras in listOf("article_image" to "drawable", server.baseUrl() + "media/sample.png" to "url")) {
            val intent = Intent(app, ImageViewerActivity::class.java).putExtra("imageUrl", extras.first).putExtra("res", extras.second)
            val image = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
                .findViewById<ImageView>(R.id.fullImage)
            // Both loads finish asynchronously, so the test waits for a drawable rather than
            // reading it at once.
            waitFor { image.drawable != null }
        }
    }

    @Test
    fun logoutEndsTheSessionAndOpensLogin() {
        registerUser(server, "09124444441")
        val token = storeSession("09124444441")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Row 2 is the logout row.
        rows(main).getChildAt(2).performClick()
        waitForStart(main, LoginActivity::class.java)
        assertNull(prefs.getString("session_token", null))
        assertFalse(prefs.contains("user_id"))
        // The server no longer accepts the old token, so logout ended the session there as well.
        assertEquals(401, runBlocking { app.getApiService().logout("Bearer $token") }.code())
    }

    @Test
    fun logoutFailureShowsItsMessage() {
        prefs.edit().putString("session_token", "t").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Stopping the server before the tap makes the logout request fail.
        server.stop()
        rows(main).getChildAt(2).performClick()
        val message = waitForDialog().message
        assertTrue(message, message.startsWith("Network error during logout"))
        // A failed logout keeps the stored token.
        assertNotNull(prefs.getString("session_token", null))
    }
}

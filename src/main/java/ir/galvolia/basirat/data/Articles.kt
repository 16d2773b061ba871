/*
 * Builds the bundled articles anew on each call: ids 1 and 2, each starting with a TITLE_H1 item
 * that repeats its title. The article_image items name their picture directly. The AUDIO item and
 * the image with res = "url" put baseUrl in front of a relative path, so baseUrl must end in a
 * slash; a base ending in /api/ gives /api/media/sample.png.
 */
package ir.galvolia.basirat.data

import ir.galvolia.basirat.data.model.Article
import ir.galvolia.basirat.data.model.ArticleItem
import ir.galvolia.basirat.data.model.ItemType

/** The articles that ship with the app; media by address come from the server at baseUrl. */
object Articles {

    /**
     * extra, description and res are passed only where needed, so every other item takes
     * ArticleItem's defaults.
     */
    fun all(baseUrl: String): List<Article> = listOf(
        Article(
            1, "Getting started", listOf(
                ArticleItem(ItemType.TITLE_H1, "Getting started"),
                ArticleItem(ItemType.PARAGRAPH, "Each article is made of headings, paragraphs, images and audio."),
                ArticleItem(ItemType.IMAGE, "article_image", extra = true, description = "Tap the image to open it"),
                ArticleItem(ItemType.TITLE_H2, "Listening"),
                ArticleItem(ItemType.PARAGRAPH, "The play button below starts and pauses the recording."),
                ArticleItem(ItemType.AUDIO, baseUrl + "media/sample.wav")
            )
        ),
        Article(
            2, "Images from the server", listOf(
                ArticleItem(ItemType.TITLE_H1, "Images from the server"),
                ArticleItem(ItemType.IMAGE, baseUrl + "media/sample.png", extra = true, res = "url"),
                ArticleItem(ItemType.PARAGRAPH, "The image above is loaded by its address; the one below opens nothing."),
                ArticleItem(ItemType.IMAGE, "article_image", description = "A picture in the app")
            )
        )
    )
}

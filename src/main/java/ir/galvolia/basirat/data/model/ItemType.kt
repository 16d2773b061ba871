/*
 * Row kinds for article items. Each ArticleItem in Articles carries one.
 */
package ir.galvolia.basirat.data.model

// The kinds of row an article is made of
enum class ItemType {
    TITLE_H1,
    TITLE_H2,
    PARAGRAPH,
    IMAGE,
    AUDIO
}

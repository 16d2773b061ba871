package ir.galvolia.basirat.data.model

// کلاس ساختار داده‌ای یک آیتم در مقاله
data class ArticleItem(
    val type: ItemType,
    val content: String,
    val extra: Boolean = false,
    val description: String? = null,
    val res: String = "drawable" // محل فایل عکس
)

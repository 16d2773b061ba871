package ir.galvolia.basirat.data.model

// مدل‌های داده برای مقالات
data class Article(
    val id: Int,
    val title: String,
    val items: List<ArticleItem>
)

package ir.galvolia.basirat.data.model

// Data class for Main Menu Item
data class MainMenuItem(val title: String, val iconResId: Int, val action: () -> Unit)

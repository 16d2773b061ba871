package ir.galvolia.basirat.data.model

import y4.a_2

// Data class for Main Menu Item
data class MainMenuItem(val title: String, val iconResId: Int, val action: a_2)

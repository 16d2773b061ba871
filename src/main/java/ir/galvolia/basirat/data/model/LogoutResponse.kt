package ir.galvolia.basirat.data.model

import r3.b_2

// Logout response data
data class LogoutResponse(
    @b_2(value = "success") val success: Boolean,
    @b_2(value = "message") val message: String?
)

package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

// Logout response data
data class LogoutResponse(
    @b_2(value = "success") val success: Boolean,
    @b_2(value = "message") val message: String?
)

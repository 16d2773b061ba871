package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

// Login request data
data class LoginRequest(
    @b_2(value = "mobile_number") val mobileNumber: String,
    @b_2(value = "password") val password: String,
    @b_2(value = "product_code") val productCode: String,
    @b_2(value = "confirm_logout_other_devices") val confirmLogout: Boolean? = null
)

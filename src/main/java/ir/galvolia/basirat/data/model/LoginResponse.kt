package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

// Login response data
data class LoginResponse(
    @b_2(value = "success") val success: Boolean,
    @b_2(value = "message") val message: String,
    @b_2(value = "user_id") val userId: Int?,
    @b_2(value = "session_token") val sessionToken: String?,
    @b_2(value = "action_required") val actionRequired: String?,
    @b_2(value = "payment_details") val paymentDetails: PaymentDetails?,
    @b_2(value = "existing_session_token") val existingSessionToken: String?
)

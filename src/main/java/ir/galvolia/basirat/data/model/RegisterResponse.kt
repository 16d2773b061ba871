/*
 * Registration result parsed by Gson; message and user id may be null.
 */
package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

data class RegisterResponse(
    @b_2("success") val success: Boolean,
    @b_2("message") val message: String?,
    @b_2("user_id") val userId: Int?
)

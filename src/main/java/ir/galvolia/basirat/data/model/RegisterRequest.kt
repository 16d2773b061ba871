/*
 * Mobile number and password that Gson serializes for a registration request.
 */
package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

data class RegisterRequest(
    @b_2("mobile_number") val mobileNumber: String,
    @b_2("password") val password: String
)

/*
 * Payment request result parsed by Gson; message, payment URL and authority may each be null.
 */
package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

data class RequestPaymentResponse(
    @b_2("success") val success: Boolean,
    @b_2("message") val message: String?,
    @b_2("payment_url") val paymentUrl: String?,
    @b_2("authority") val authority: String?
)

/*
 * Holds user, product and temporary payment token, serialized by Gson for a payment request.
 */
package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

data class PaymentRequest(
    @b_2("user_id") val userId: Int,
    @b_2("product_id") val productId: Int,
    @b_2("temporary_payment_token") val temporaryPaymentToken: String
)

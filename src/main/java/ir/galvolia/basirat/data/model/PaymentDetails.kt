package ir.galvolia.basirat.data.model

import com.google.gson.annotations.SerializedName as b_2

// Payment details data
data class PaymentDetails(
    @b_2(value = "user_id") val userId: Int,
    @b_2(value = "product_id") val productId: Int,
    @b_2(value = "product_code") val productCode: String,
    @b_2(value = "product_name") val productName: String,
    @b_2(value = "product_description") val productDescription: String?,
    @b_2(value = "product_price") val productPrice: Double,
    @b_2(value = "payment_token") val paymentToken: String
)

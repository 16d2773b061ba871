/*
 * Turns the login fields into a LoginRequest and sends it through ApiService. It returns
 * Retrofit's raw Response, so callers read the HTTP code and body themselves.
 */
package seed.articles

import ir.galvolia.basirat.data.model.LoginRequest
import ir.galvolia.basirat.data.model.LoginResponse
import network.ApiService
import retrofit2.Response

/** Hands the app's calls on to the server's API. */
class AuthorizationRepository(val api: ApiService) {

    suspend fun login(
        mobileNumber: String,
        password: String,
        productCode: String,
        confirmLogoutOtherDevices: Boolean
    ): Response<LoginResponse> =
        api.login(LoginRequest(mobileNumber, password, productCode, confirmLogoutOtherDevices))
}

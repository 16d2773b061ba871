/*
 * Declares the Retrofit endpoints for login, logout, payment request, registration and token
 * check. Each method takes a Kotlin Continuation and returns Object, which is how Kotlin suspend
 * functions appear to Java. Retrofit resolves each relative path against the client's base URL.
 */
package network;

import kotlin.coroutines.Continuation;

import ir.galvolia.basirat.data.model.LoginRequest;
import ir.galvolia.basirat.data.model.LoginResponse;
import ir.galvolia.basirat.data.model.LogoutResponse;
import ir.galvolia.basirat.data.model.PaymentRequest;
import ir.galvolia.basirat.data.model.RegisterRequest;
import ir.galvolia.basirat.data.model.RegisterResponse;
import ir.galvolia.basirat.data.model.RequestPaymentResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every call reports its result through the callback, wrapped in a Response.
 */
public interface ApiService {
    @POST("login.php")
    Object login(@Body LoginRequest loginRequest, Continuation<? super Response<LoginResponse>> callback);

    /**
     * The caller passes the full Authorization header value here, rather than the request body
     * carrying it.
     */
    @POST("logout.php")
    Object logout(@Header("Authorization") String str, Continuation<? super Response<LogoutResponse>> callback);

    @POST("request_payment.php")
    Object requestPayment(@Body PaymentRequest paymentRequest, Continuation<? super Response<RequestPaymentResponse>> callback);

    @POST("register.php")
    Object register(@Body RegisterRequest registerRequest, Continuation<? super Response<RegisterResponse>> callback);

    /**
     * This request carries no body or parameters, so its headers are all it sends.
     */
    @GET("validate_token.php")
    Object validateToken(Continuation<? super Response<Object>> callback);
}

package network;

import async.ResultCallback;

import ir.galvolia.basirat.data.model.LoginRequest;
import ir.galvolia.basirat.data.model.LoginResponse;
import ir.galvolia.basirat.data.model.LogoutResponse;
import ir.galvolia.basirat.data.model.PaymentRequest;
import ir.galvolia.basirat.data.model.RegisterRequest;
import ir.galvolia.basirat.data.model.RegisterResponse;
import ir.galvolia.basirat.data.model.RequestPaymentResponse;

import rest.RestResponse;
import rest.annotation.BodyParam;
import rest.annotation.GetRequest;
import rest.annotation.HeaderParam;
import rest.annotation.PostRequest;

/**
 * Every call reports its result through the callback, wrapped in a RestResponse.
 */
public interface ApiService {
    @PostRequest("login.php")
    Object login(@BodyParam LoginRequest loginRequest, ResultCallback<? super RestResponse<LoginResponse>> callback);

    @PostRequest("logout.php")
    Object logout(@HeaderParam("Authorization") String str, ResultCallback<? super RestResponse<LogoutResponse>> callback);

    @PostRequest("request_payment.php")
    Object requestPayment(@BodyParam PaymentRequest paymentRequest, ResultCallback<? super RestResponse<RequestPaymentResponse>> callback);

    @PostRequest("register.php")
    Object register(@BodyParam RegisterRequest registerRequest, ResultCallback<? super RestResponse<RegisterResponse>> callback);

    /**
     * Takes no header parameter, so any token on this request must be added elsewhere in the
     * client.
     */
    @GetRequest("validate_token.php")
    Object validateToken(ResultCallback<? super RestResponse<Object>> callback);
}

package com.drabevia.android.taximagic.data.api.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import com.drabevia.android.taximagic.data.model.PaymentToken;
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod;
import com.drabevia.android.taximagic.data.model.network.SetDefaultPaymentBody;

import java.util.List;

import retrofit2.Call;

public interface PayService {
    /**
     * The single-method path has no v2 prefix, while the list call uses v2/payment_methods.
     */
    @GET("payment_methods/{id}")
    Call<CSPaymentMethod> getPaymentMethodById(@Path("id") int id);

    @GET("v2/payment_methods")
    Call<List<CSPaymentMethod>> getPaymentMethods();

    @POST("payment_methods")
    Call<CSPaymentMethod> addPaymentMethod(@Body PaymentToken paymentToken);

    /**
     * Both setting and unsetting the default take a SetDefaultPaymentBody along with the id in the
     * path.
     */
    @PUT("payment_methods/{id}/set_as_default")
    Call<Void> setPaymentMethodDefault(@Path("id") int id, @Body SetDefaultPaymentBody body);

    @PUT("payment_methods/{id}/unset_default")
    Call<Void> unsetDefaultPayment(@Path("id") int id, @Body SetDefaultPaymentBody body);

    /**
     * Here the path placeholder is named payment_method_id rather than id, so the key must match
     * that spelling.
     */
    @retrofit2.http.DELETE("payment_methods/{payment_method_id}")
    Call<Void> removePaymentMethod(@Path("payment_method_id") int paymentMethodId);
}

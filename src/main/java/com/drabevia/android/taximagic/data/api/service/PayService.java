package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.o_2;
import bf.p_2;
import bf.s_2;

import com.drabevia.android.taximagic.data.model.PaymentToken;
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod;
import com.drabevia.android.taximagic.data.model.network.SetDefaultPaymentBody;

import java.util.List;

import xe.b_2;

public interface PayService {
    /**
     * The single-method path has no v2 prefix, while the list call uses v2/payment_methods.
     */
    @f_2("payment_methods/{id}")
    b_2<CSPaymentMethod> getPaymentMethodById(@s_2("id") int id);

    @f_2("v2/payment_methods")
    b_2<List<CSPaymentMethod>> getPaymentMethods();

    @o_2("payment_methods")
    b_2<CSPaymentMethod> addPaymentMethod(@a_2 PaymentToken paymentToken);

    /**
     * Both setting and unsetting the default take a SetDefaultPaymentBody along with the id in the
     * path.
     */
    @p_2("payment_methods/{id}/set_as_default")
    b_2<Void> setPaymentMethodDefault(@s_2("id") int id, @a_2 SetDefaultPaymentBody body);

    @p_2("payment_methods/{id}/unset_default")
    b_2<Void> unsetDefaultPayment(@s_2("id") int id, @a_2 SetDefaultPaymentBody body);

    /**
     * Here the path placeholder is named payment_method_id rather than id, so the key must match
     * that spelling.
     */
    @bf.b_2("payment_methods/{payment_method_id}")
    b_2<Void> removePaymentMethod(@s_2("payment_method_id") int paymentMethodId);
}

package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.b_2;
import bf.o_2;
import bf.s_2;
import bf.t_2;

/**
 * Account deletion calls, all keyed by the user id in the path.
 */
public interface DeleteAccountService {

    /**
     * The body parameter is an untyped Object.
     */
    @o_2("v1/users/{user_id}/send_deletion_verification")
    xe.b_2<Void> requestDeleteAccountCode(@s_2("user_id") String userId, @a_2 Object body);

    /**
     * The verification code is sent as a query value, not in a body.
     */
    @o_2("v1/users/{user_id}/verify_deletion_verification")
    xe.b_2<Void> verifyCode(@s_2("user_id") String userId, @t_2("verification_code") String code);

    /**
     * Nothing in this signature carries the verification code. It takes only the user id.
     */
    @b_2("v1/users/{user_id}")
    xe.b_2<Void> deleteAccount(@s_2("user_id") String userId);

}

package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.i_2;
import bf.o_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.CurbCreditInfo;

import xe.b_2;

public interface MagicCreditService {
    /**
     * Returns a CurbCreditInfo, the same type the magic_credits reads return. The trailing ignored
     * argument is still required.
     */
    @o_2("magic_credits/add")
    b_2<CurbCreditInfo> addPromoCode(@i_2("user")
                                   String username,
                                   @i_2("X-Password")
                                   String password,
                                   @t_2("promo_code")
                                   String promoCode,
                                   @a_2
                                   Object ignored);
}

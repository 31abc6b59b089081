package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.i_2;
import bf.p_2;

import xe.b_2;

/**
 * Accepts the terms for the account named by the user and X-Password values passed with each call.
 */
public interface AcceptTermsService {
    /**
     * Callers must pass the trailing ignored argument too. It has no key of its own and nothing in
     * this signature reads it.
     */
    @p_2("accept_terms")
    b_2<Void> acceptTerms(@i_2("user") String username, @i_2("X-Password") String password, @a_2 Object ignored);
}

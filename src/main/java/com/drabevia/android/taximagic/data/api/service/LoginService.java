package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.o_2;

import com.drabevia.android.taximagic.data.model.LoginBody;
import com.drabevia.android.taximagic.data.model.UserWrapper;

import xe.b_2;

public interface LoginService {
    /**
     * No separate credential arguments are taken here. Only the LoginBody is passed, and the reply
     * is a UserWrapper.
     */
    @o_2("authenticate")
    b_2<UserWrapper> loginUser(@a_2 LoginBody body);
}

package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.o_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.PasswordResetResponse;

import xe.b_2;

public interface UserProfileService {

    /**
     * The body is typed as Object, so its shape is not checked at compile time.
     */
    @o_2("reset_password")
    b_2<PasswordResetResponse> resetPassword(@t_2("login") String login, @a_2 Object body);
}

package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.o_2;

import com.drabevia.android.taximagic.data.model.RegistrationBody;
import com.drabevia.android.taximagic.data.model.json.RegistrationUser;

import xe.b_2;

public interface RegistrationService {
    /**
     * Registration posts a RegistrationBody to the v3 path and returns a RegistrationUser.
     */
    @o_2("v3/users/register")
    b_2<RegistrationUser> registerUser(@a_2 RegistrationBody body);
}

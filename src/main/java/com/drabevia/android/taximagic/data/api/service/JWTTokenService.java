package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;

import com.drabevia.android.taximagic.data.model.JWTToken;

import xe.b_2;

public interface JWTTokenService {
    /**
     * The target query is fixed in the path string. No argument can change it.
     */
    @f_2("v1/users/token?target=way2i")
    b_2<JWTToken> getJWTToken();
}

package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;

import com.drabevia.android.taximagic.data.model.network.UserSubsidy;

import xe.b_2;

public interface SplitFareService {

    /**
     * Takes no arguments. The path names no user, only "v1/users/subsidies".
     */
    @f_2("v1/users/subsidies")
    b_2<UserSubsidy> getUserSubsidies();
}

package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;

import com.drabevia.android.taximagic.data.model.json.PublishableKeys;
import com.drabevia.android.taximagic.data.model.json.PubnubAuthorization;

import xe.b_2;

public interface PubnubService {
    /**
     * Both setup calls take no arguments.
     */
    @f_2("setup/authorize")
    b_2<PubnubAuthorization> getPubnubAuthorization();

    @f_2("setup/publishable_keys")
    b_2<PublishableKeys> getPublishableKeys();
}

package com.drabevia.android.taximagic.data.api.service;

import com.drabevia.android.taximagic.data.model.network.LeanplumChannel;
import com.drabevia.android.taximagic.data.model.network.LeanplumChannelResponse;

import qs.d_2;

import ws.a_2;
import ws.o_2;

/**
 * Declares one call, addChannel, bound to the addAndroidNotificationChannel action of the api
 * path.
 */
public interface LeanPlumService {

    @o_2("api?action=addAndroidNotificationChannel")
    d_2<LeanplumChannelResponse> addChannel(@a_2 LeanplumChannel leanplumChannel);
}

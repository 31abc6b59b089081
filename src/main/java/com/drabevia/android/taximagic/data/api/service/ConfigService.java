package com.drabevia.android.taximagic.data.api.service;

import bf.a_2;
import bf.f_2;
import bf.i_2;
import bf.o_2;
import bf.t_2;

import com.drabevia.android.taximagic.data.model.ConfigOption;

import java.util.List;

import xe.b_2;

public interface ConfigService {
    /**
     * The version query is part of the fixed path string. It is always sent and cannot vary per
     * call.
     */
    @f_2("config?version=2")
    b_2<List<ConfigOption>> listConfigOptions();

    /**
     * Push registration. pushEnabled is a primitive boolean, so the push_enabled flag is always
     * sent, false included.
     */
    @o_2("push_state")
    b_2<Void> pushState(@i_2("user")
                      String username,
                      @i_2("X-Password")
                      String password,
                      @t_2("push_mode")
                      String pushMode,
                      @t_2("device_token")
                      String deviceToken,
                      @t_2("push_enabled")
                      boolean pushEnabled,
                      @a_2
                      Object ignored);
}

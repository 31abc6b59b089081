package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.i_2;

import com.drabevia.android.taximagic.data.model.network.Feature;

import java.util.List;

import xe.b_2;

/**
 * Feature flags for the account named by the user and X-Password values. The result is a list,
 * while CSFeaturesService returns a single Feature for one user id.
 */
public interface FeaturesService {
    @f_2("features")
    b_2<List<Feature>> features(@i_2("user")
                              String username,
                              @i_2("X-Password")
                              String password);
}

package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;
import bf.s_2;

import com.drabevia.android.taximagic.data.model.json.MetadataItemJson;

import java.util.Map;

import xe.b_2;

/**
 * Company metadata calls. The company call maps each key to a MetadataItemJson, while the user
 * call maps keys to plain strings.
 */
public interface CompanyMetadataService {

    @f_2("v1/company/metadata")
    b_2<Map<String, MetadataItemJson>> getCompanyMetadata();

    @f_2("v1/company/users/{user_id}/metadata")
    b_2<Map<String, String>> getCompanyUserMetadata(@s_2("user_id") String userId);

}

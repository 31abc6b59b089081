package com.drabevia.android.taximagic.data.api.service;

import bf.f_2;

import com.drabevia.android.taximagic.data.model.BookingBlocks;
import com.drabevia.android.taximagic.data.model.PNVerification;

import xe.b_2;

public interface UserVerificationService {

    /**
     * Neither path here has a "v1" or "v2" prefix, unlike most services.
     */
    @f_2("users/phone_verification/check")
    b_2<PNVerification> checkPhoneVerification();

    /**
     * The result's block names match the constants in BookingBlocksKt.
     */
    @f_2("users/blocks")
    b_2<BookingBlocks> getUserBlocks();
}

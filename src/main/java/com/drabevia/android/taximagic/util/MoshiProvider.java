/*
 * Each invoke builds a new Moshi instance with nine JsonUtils adapters. Moshi consults adapters in
 * the order they were added, so when two of them handle the same type, the earlier one wins.
 */
package com.drabevia.android.taximagic.util;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function0;

public final class MoshiProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return new Moshi.Builder().add(new JsonUtils.BigDecimalAdapter()).add(new JsonUtils.VoidAdapter())
                .add(new JsonUtils.VeripayPayPalAdapter()).add(new JsonUtils.VeripayCardAdapter())
                .add(new JsonUtils.ThreeDSAuthAdapter()).add(new JsonUtils.ResponseDataAdapter())
                .add(new JsonUtils.StringAdapter()).add(new JsonUtils.PaypalJWTTokenAdapter())
                .add(new JsonUtils.MoshiJSONObjectAdapter()).build();
    }
}

/*
 * Each invoke resolves the default_curb_token string resource through UseCaseHelper on the
 * application companion and returns it.
 */
package com.drabevia.android.taximagic.repository;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper;

import kotlin.jvm.functions.Function0;

public final class DefaultCurbTokenProvider implements Function0{
  @Override
  public final Object invoke() {
    return UseCaseHelper.getStringResource(TaxiMagicApplication.Companion, R.string.default_curb_token);
  }
}

/*
 * A function object that picks between two repositories from AppDependencies by an index fixed at
 * construction. Index 0 gives the e-hail ride repository; every other index gives the ride summary
 * repository.
 */
package com.drabevia.android.taximagic.repository;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity;

import kotlin.jvm.functions.Function0;

public final class EhailRideOrRideSummaryRepositoryProvider implements Function0 {
  public final int index;

  public EhailRideOrRideSummaryRepositoryProvider(int index) {
    this.index = index;
  }

  @Override
  public final Object invoke() {
    // Only index 0 has a case and it returns at once. Any other value, such as 1, falls through to
    // the ride summary lookup below.
    switch (this.index) {
      case 0:
        ActiveRideRepository.Companion companion =
            ActiveRideRepository.Companion;
        return AppDependencies.getEhailRideRepository();
    }

    TaxiMagicBaseFragmentActivity.Companion companion =
        TaxiMagicBaseFragmentActivity.Companion;
    return AppDependencies.getRideSummaryRepository();
  }
}

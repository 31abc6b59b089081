/*
 * Reacts to each LoadState passed in. Once the state is FINISHED and the user subsidy repository
 * is not loading, it either reloads the payment methods or asks the booking repository to recheck
 * their availability.
 */
package com.drabevia.android.taximagic.repository;

import com.drabevia.android.taximagic.util.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FinishedHandler implements Function1 {
  public final PaymentMethodsRepository viewModel;
  
  public FinishedHandler(PaymentMethodsRepository repository) {
    this.viewModel = repository;
  }
  
  @Override
  public final Object invoke(Object value) {
    if ((LoadState) value == LoadState.FINISHED) {
      PaymentMethodsRepository paymentMethodsRepository = this.viewModel;
      if (!PaymentMethodsRepository.getUserSubsidyRepository(paymentMethodsRepository).isLoading()) {
        // Reload only when loading idled or failed and no payment methods are known.
        if (paymentMethodsRepository.getLoadingStateFlow().getValue() != LoadState.IDLE
            && paymentMethodsRepository.getLoadingStateFlow().getValue() != LoadState.FAILED
            || !paymentMethodsRepository.getPaymentMethods().isEmpty()) {
          // Any other loading state, or a non-empty list of methods, only rechecks availability.
          paymentMethodsRepository.getBookingRepository().checkPaymentMethodsAvailability();
        } else {
          paymentMethodsRepository.reload(false);
        }
      }
    } 
    return Unit.INSTANCE;
  }
}

/*
 * Carries a runtime error code and message for the RuntimeErrorEvent interface. The fields are
 * public and non-final, so the getters report their current values, null included.
 */
package com.garsatia.core.transaction.errors;

import com.ul.emvco3ds.sdk.spec.RuntimeErrorEvent;

public final class RuntimeErrorEventImpl implements RuntimeErrorEvent {
   public String errorCode;
   public String errorMessage;

   public RuntimeErrorEventImpl(String errorCode, String errorMessage) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }

   @Override
   public String getErrorCode() {
      return this.errorCode;
   }

   @Override
   public String getErrorMessage() {
      return this.errorMessage;
   }
}

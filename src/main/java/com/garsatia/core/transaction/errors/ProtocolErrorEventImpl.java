/*
 * Carries a protocol error for the ProtocolErrorEvent interface: the constructor stores the SDK
 * transaction ID and ErrorMessage. Both fields are public and non-final, so the getters return
 * whatever they hold at call time, null included.
 */
package com.garsatia.core.transaction.errors;

import com.ul.emvco3ds.sdk.spec.ErrorMessage;
import com.ul.emvco3ds.sdk.spec.ProtocolErrorEvent;

public final class ProtocolErrorEventImpl implements ProtocolErrorEvent {
   public String sdkTransactionId;
   public ErrorMessage errorMessage;

   public ProtocolErrorEventImpl(String sdkTransactionId, ErrorMessage errorMessage) {
      this.sdkTransactionId = sdkTransactionId;
      this.errorMessage = errorMessage;
   }

   @Override
   public ErrorMessage getErrorMessage() {
      return this.errorMessage;
   }

   @Override
   public String getSDKTransactionID() {
      return this.sdkTransactionId;
   }
}

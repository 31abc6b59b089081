/*
 * Holds one ResultContracts.Contract, created in the constructor and exposed as a final field that
 * is never reassigned.
 */
package app.auth;

import results.ResultContracts;

public final class AddPaymentMethodModule {
    public final ResultContracts.Contract contract;

    public AddPaymentMethodModule() {
        super();
        ResultContracts.Contract contract = new ResultContracts.Contract();
        this.contract = contract;
    }
}

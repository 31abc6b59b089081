/*
 * Carries card number, CVV, expiry month and year, and ZIP. It is Moshi-annotated and
 * Serializable, so it can be mapped to JSON and passed whole through Java serialization.
 */
package com.drabevia.android.taximagic.data.model;

import java.io.Serializable;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class CreditCardInfo implements Serializable {
    /**
     * As Strings, cvv, number and zip keep any leading zeros that an int would drop.
     */
    private String cvv;
    /**
     * Expiry parts are primitive ints, so an unset month or year reads as 0; nothing here checks
     * their ranges.
     */
    private int expMonth;
    private int expYear;
    private String number;
    private String zip;

    public final String getCvv() {
        return this.cvv;
    }

    public final int getExpMonth() {
        return this.expMonth;
    }

    public final int getExpYear() {
        return this.expYear;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getZip() {
        return this.zip;
    }

    public final void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public final void setExpMonth(int expMonth) {
        this.expMonth = expMonth;
    }

    public final void setExpYear(int expYear) {
        this.expYear = expYear;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }
}

/*
 * Describes which ride options are offered, read from JSON by Moshi-generated adapters. Service
 * types come under service_types, extra features under others, and payment methods under
 * payment_types. Each group is a nested class whose fields are the option keys. Each option is a
 * reference that is null when unset, so reaching one option takes two getter calls, and either
 * call may return null.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ServiceTypesResponse {

    @Json(name = "service_types")
    private ServiceTypes serviceTypes;
    private Others others;
    @Json(name = "payment_types")
    private PaymentTypes paymentTypes;


    /**
     * Feature declares no fields, so an instance holds no data. The only thing a caller can read
     * from it is whether the reference is null.
     */
    @JsonClass(generateAdapter = true)
    public static final class Feature {
    }


    /**
     * Optional features under the keys call, flat_fare and streethail, each held as a Feature.
     */
    @JsonClass(generateAdapter = true)
    public static final class Others {
        private Feature call;
        @Json(name = "flat_fare")
        private Feature flatFare;
        private Feature streethail;


        public final Feature getCall() {
            return this.call;
        }


        public final Feature getFlatFare() {
            return this.flatFare;
        }


        public final Feature getStreethail() {
            return this.streethail;
        }


        public final void setCall(Feature call) {
            this.call = call;
        }


        public final void setFlatFare(Feature flatFare) {
            this.flatFare = flatFare;
        }


        public final void setStreethail(Feature streethail) {
            this.streethail = streethail;
        }
    }


    /**
     * Payment methods under the keys cash and credit_card, each held as a Feature.
     */
    @JsonClass(generateAdapter = true)
    public static final class PaymentTypes {
        private Feature cash;
        @Json(name = "credit_card")
        private Feature creditCard;


        public final Feature getCash() {
            return this.cash;
        }


        public final Feature getCreditCard() {
            return this.creditCard;
        }


        public final void setCash(Feature cash) {
            this.cash = cash;
        }


        public final void setCreditCard(Feature creditCard) {
            this.creditCard = creditCard;
        }
    }

    
    public final Others getOthers() {
        return this.others;
    }


    public final PaymentTypes getPaymentTypes() {
        return this.paymentTypes;
    }


    @JsonClass(generateAdapter = true)
    public static final class ServiceTypes {


        private ServiceType limo;


        private ServiceType taxi;


        private ServiceType via;


        private ServiceType wav;

        public final ServiceType getLimo() {
            return this.limo;
        }


        public final ServiceType getTaxi() {
            return this.taxi;
        }


        public final ServiceType getVia() {
            return this.via;
        }


        public final ServiceType getWav() {
            return this.wav;
        }


        public final void setLimo(ServiceType limo) {
            this.limo = limo;
        }


        public final void setTaxi(ServiceType taxi) {
            this.taxi = taxi;
        }


        public final void setVia(ServiceType via) {
            this.via = via;
        }


        public final void setWav(ServiceType wav) {
            this.wav = wav;
        }
    }


    public final ServiceTypes getServiceTypes() {
        return this.serviceTypes;
    }


    public final void setOthers(Others others) {
        this.others = others;
    }


    public final void setPaymentTypes(PaymentTypes paymentTypes) {
        this.paymentTypes = paymentTypes;
    }


    public final void setServiceTypes(ServiceTypes serviceTypes) {
        this.serviceTypes = serviceTypes;
    }
}

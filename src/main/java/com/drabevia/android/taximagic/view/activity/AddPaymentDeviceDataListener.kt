package com.drabevia.android.taximagic.view.activity

import ec.f_2
import logging.Logger2

internal class AddPaymentDeviceDataListener(private val host: AddPaymentMethodActivity) : ec.c_2 {
    override fun a(result: f_2) {
        // Only a b_2 result stores device data. Every other result is just logged.
        if (result is f_2.b_2) {
            host.paymentsRepository.setDeviceData(result.a)
        } else {
            Logger2.error("AddPaymentMethodActivity", "Device data collection failed: $result")
        }
    }

}

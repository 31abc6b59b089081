/*
 * Names the two events reported for an ad: an impression and a click.
 */
package com.quarera.ad.data

enum class AdEvent {
    IMPRESSION,
    CLICK,
}

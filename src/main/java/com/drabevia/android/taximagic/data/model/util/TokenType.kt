package com.drabevia.android.taximagic.data.model.util

/**
 * Which processor a card token comes from: the Stripe token or the Veripay token.
 */
enum class TokenType {
    STRIPE,
    VERIPAY;
}

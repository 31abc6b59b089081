package com.raltetia.modelmapper.model

import network.model.NetworkOffer

/**
 * The offer of a slot layout: the same wire shape as NetworkOffer (campaign id, creative, catalog items).
 */
typealias NetworkOfferLayout = NetworkOffer

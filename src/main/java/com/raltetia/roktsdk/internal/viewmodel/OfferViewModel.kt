package com.raltetia.roktsdk.internal.viewmodel

import com.raltetia.roktsdk.internal.viewdata.OfferViewData

/** One offer of a placement. */
class OfferViewModel(val offerViewData: OfferViewData)

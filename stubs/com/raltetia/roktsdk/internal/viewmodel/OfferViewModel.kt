// Stand-in for the legacy placement engine's offer view model (the engine is not in the tree; this stand-in builds no offers).
package com.raltetia.roktsdk.internal.viewmodel

/** One offer of a placement. */
class OfferViewModel

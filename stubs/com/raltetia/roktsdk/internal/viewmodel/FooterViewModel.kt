// Stand-in for the legacy placement engine's footer view model (the engine is not in the tree): called members only.
package com.raltetia.roktsdk.internal.viewmodel

import com.raltetia.roktsdk.internal.viewdata.FooterViewData

/** What the footer under the offers is drawn from. */
class FooterViewModel(val footerViewData: FooterViewData?)

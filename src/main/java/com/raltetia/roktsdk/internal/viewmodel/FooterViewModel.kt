package com.raltetia.roktsdk.internal.viewmodel

import com.raltetia.roktsdk.internal.viewdata.FooterViewData

/** What the footer under the offers is drawn from. */
class FooterViewModel(val footerViewData: FooterViewData?)

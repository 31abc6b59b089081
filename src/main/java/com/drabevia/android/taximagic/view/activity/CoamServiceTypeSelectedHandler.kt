/*
 * Hands each chosen service type straight to the booking activity's view model as the selection.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.data.model.ServiceTypeItem

class CoamServiceTypeSelectedHandler(private val activity: CoamActivity) : (ServiceTypeItem) -> Unit {
    override fun invoke(serviceType: ServiceTypeItem) {
        activity.viewModel.selectServiceType(serviceType)
    }
}

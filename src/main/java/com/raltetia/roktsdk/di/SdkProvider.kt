/*
 * Joins the data and SDK component contracts and adds the partner info.
 */
package com.raltetia.roktsdk.di

import app.di.SdkComponent
import data.api.DataComponent
import com.raltetia.roktsdk.PartnerDataInfo

interface SdkProvider : DataComponent, SdkComponent {
    val partnerInfo: PartnerDataInfo
}

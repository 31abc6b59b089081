/*
 * Returns the Application it was built with as the application context.
 */
package com.garsatia.threeDS2.main.common.utils.applicationProvider

import android.app.Application

class ApplicationProviderImpl(private val _application: Application) : ApplicationProvider {

    override fun getApplicationContext(): Application = _application
}

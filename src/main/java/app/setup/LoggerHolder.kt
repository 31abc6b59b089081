/*
 * Wraps a Logger as an AppComponent for application setup.
 */
package app.setup

import android.app.Application
import app.logging.Logger

class LoggerHolder(
    application: Application,
    val logger: Logger
): AppComponent

package startup

import android.app.Application
import com.drabevia.android.taximagic.AppDependencies
import interceptors.UserApiHeadersInterceptor

/**
 * Start-up work of the app process. [init] runs once from Application.onCreate, before
 * super.onCreate; [initialize] runs from the launcher screen on each fresh launch.
 */
object StartupInitializer {

    private var application: Application? = null

    /**
     * Keeps the application for the later steps. A second call with the same application does
     * nothing.
     */
    fun init(application: Application) {
        if (this.application === application) {
            return
        }
        this.application = application
    }

    /**
     * Per launch, as MainViewModel.start does for its host: the app-launch time sent in the API
     * headers starts again and a home background is picked. Does nothing before [init].
     */
    fun initialize() {
        if (application == null) {
            return
        }
        UserApiHeadersInterceptor.resetAppLaunchTimeStamp()
        AppDependencies.configRepository.pickRandomHomeBackground()
    }
}

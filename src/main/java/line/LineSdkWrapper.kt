package line

import javax.inject.Inject
import javax.inject.Singleton

/** The app's hold on the LINE SDK, set up once before a LINE login is started. */
@Singleton
class LineSdkWrapper @Inject constructor() {
    var isInitialized = false
        private set

    fun initialize() {
        isInitialized = true
    }
}

/*
 * Sets up Timber logging when the app starts.
 */
package jp.co.cymero

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

/**
 * アプリケーションクラス。Hilt の依存グラフを持ちます。
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication() {
    override fun onCreate() {
        super.onCreate()
        // Checking the tree count keeps a repeat call from planting a second tree and logging
        // every line twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}

package repository

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import resource.Resource

import source.MenuSource

/** The my-menu's state: the member's account as [MenuSource] holds it, and the app's version. */
class MenuRepository @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Starts loading the account in [scope] at once; the flow answers Loading, then the menu state
     * on each change of the account, or the load's Error.
     */
    fun loadMenu(scope: CoroutineScope, menuSource: MenuSource): Flow<Resource<MenuState>> {
        val load = scope.async { menuSource.load() }
        return flow {
            emit(Resource.loading())
            try {
                load.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emit(Resource.error(e))
                return@flow
            }
            emitAll(menuSource.account.map { Resource.success(MenuState(it, appVersion())) })
        }
    }

    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

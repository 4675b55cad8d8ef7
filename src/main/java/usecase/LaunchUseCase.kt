/*
 * Runs all of the launch work on the IO dispatcher: the master data sync first, then the restored
 * session and the pending onboarding steps, gathered into one LaunchResult.
 */
package usecase

import javax.inject.Inject
import jp.co.cymero.ui.launcher.LaunchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PermissionChecker
import timber.log.Timber
import session.SessionRepository
import startup.StartupChecker
import user.UserRepository
import viewmode.ViewModeException

/**
 * 起動時にマスターデータを同期し、状態を読み込んで、セッションと未回答のセットアップ画面を返します。
 */
class LaunchUseCase @Inject constructor(
    private val syncMasterData: SyncMasterDataUseCase,
) {

    suspend fun execute(
        startupChecker: StartupChecker,
        sessionRepository: SessionRepository,
        userRepository: UserRepository,
        permissionChecker: PermissionChecker,
    ): LaunchResult = withContext(Dispatchers.IO) {
        // The app goes on with the master data it has when the server can't be reached.
        val sync = runCatching { syncMasterData() }.onFailure { Timber.w(it, "master data sync failed") }
        // A failed sync never stops the launch. Only a ViewModeException sets viewModeError, so a
        // network failure gives false.
        LaunchResult(
            session = sessionRepository.restore(),
            pendingSteps = startupChecker.pendingSteps(userRepository.isSignedIn, permissionChecker),
            viewModeError = sync.exceptionOrNull() is ViewModeException,
        )
    }
}

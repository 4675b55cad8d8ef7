package usecase

import javax.inject.Inject
import jp.co.cymero.ui.launcher.LaunchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PermissionChecker
import session.SessionRepository
import startup.StartupChecker
import user.UserRepository

/**
 * 起動時の状態を読み込み、セッションと未回答のセットアップ画面を返します。
 */
class LaunchUseCase @Inject constructor() {

    suspend fun execute(
        startupChecker: StartupChecker,
        sessionRepository: SessionRepository,
        userRepository: UserRepository,
        permissionChecker: PermissionChecker,
    ): LaunchResult = withContext(Dispatchers.IO) {
        LaunchResult(
            session = sessionRepository.restore(),
            pendingSteps = startupChecker.pendingSteps(userRepository.isSignedIn, permissionChecker),
        )
    }
}

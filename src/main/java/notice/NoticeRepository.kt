package notice

import javax.inject.Inject

import launch.LaunchRepository

/**
 * The member page's notices: one for each start-up question the user has not answered yet.
 */
class NoticeRepository @Inject constructor() {
    fun fetch(launchRepository: LaunchRepository): List<Notice> = buildList {
        if (!launchRepository.isLocationPermissionRequested) add(Notice.LOCATION_PERMISSION)
        if (!launchRepository.isNotificationPermissionRequested) add(Notice.NOTIFICATION_PERMISSION)
    }
}

enum class Notice {
    LOCATION_PERMISSION,
    NOTIFICATION_PERMISSION,
}

package informationdata

import api.ApiSettings
import javax.inject.Inject

/**
 * The page of a notice whose text the app shows (click action `info`): `information/{id}` under
 * the backend's base URL.
 */
class InformationUrlHelper @Inject constructor(private val settings: ApiSettings) {
    fun resolve(informationId: String): String? =
        informationId.takeIf { it.isNotBlank() }?.let { settings.baseUrl.resolve("information/$it")?.toString() }
}

package member

import javax.inject.Inject
import javax.inject.Singleton

import jp.co.cymero.infrastructure.api.json.consols.MileageJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson

/**
 * The member data last loaded from the member API, kept in memory for the screens that may show
 * it again without a load. [reset] drops it, so the next load asks the server.
 */
@Singleton
class MemberCache @Inject constructor() {
    var account: UserbaseJson? = null
    var qrCode: String? = null
    var mileage: MileageJson? = null

    fun reset() {
        account = null
        qrCode = null
        mileage = null
    }
}

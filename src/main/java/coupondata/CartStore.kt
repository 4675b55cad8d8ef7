package coupondata

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.cymero.infrastructure.db.entities.CartEntryEntity

/** The cart's entries as last read from the database, by coupon id. */
@Singleton
class CartStore @Inject constructor() {
    val entries = MutableLiveData<Map<String, CartEntryEntity>>(emptyMap())
}

package jp.co.valvilio.pointpartner.barcode.api.model

import com.google.gson.annotations.SerializedName

/**
 * A one-time barcode: the number to show at the till and the time it stops being accepted.
 */
data class OTBNumberInfo(
    @SerializedName("data")
    var data: List<OTBNumber?>?,
)

data class OTBNumber(
    @SerializedName("result_code")
    var resultCode: String?,
    @SerializedName("otb_number")
    var otbNumber: String?,
    @SerializedName("expires_at")
    var expiresAt: String?,
)

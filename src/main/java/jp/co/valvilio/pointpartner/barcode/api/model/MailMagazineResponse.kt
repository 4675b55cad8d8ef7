package jp.co.valvilio.pointpartner.barcode.api.model

import com.google.gson.annotations.SerializedName

/**
 * The result of each subscription in a mail-magazine permission request.
 */
data class MailMagazineResponse(
    @SerializedName("data")
    var data: List<MailMagazineResult?>?,
)

data class MailMagazineResult(
    @SerializedName("result_code")
    var resultCode: String?,
    @SerializedName("magazine_id")
    var magazineId: String?,
    @SerializedName("subscription_id")
    var subscriptionId: String?,
)

package common

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the notices list: [previewId], a notice to open at once.
 */
data class InformationArgs(val previewId: String? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putString("previewId", previewId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = InformationArgs(bundle.getString("previewId"))
    }
}

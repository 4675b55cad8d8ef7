package information

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the information screen: [informationId], a notice to open at once ("" for none).
 */
data class InformationArgs(val informationId: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = InformationArgs(bundle.getString("informationId") ?: "")
    }
}

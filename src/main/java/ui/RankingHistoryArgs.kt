/*
 * Moves the DTO into and out of a Bundle under the key "dto", so it can travel as a navigation
 * argument.
 */
package ui

import android.os.Bundle

import androidx.navigation.NavArgs

import jp.co.cymero.ui.ranking.RankingHistoryDto

/** Arguments of the ranking history dialog: the months to list. */
data class RankingHistoryArgs(val dto: RankingHistoryDto) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("dto", dto) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RankingHistoryArgs {
            // The class loader must be set before the parcelable can be read back.
            bundle.classLoader = RankingHistoryDto::class.java.classLoader
            // If the bundle has no "dto", requireNotNull throws IllegalArgumentException.
            return RankingHistoryArgs(
                requireNotNull(bundle.getParcelable<RankingHistoryDto>("dto")) { "Argument \"dto\" is missing" }
            )
        }
    }
}

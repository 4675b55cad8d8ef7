package member

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import screen.HomeModal
import user.UserRepository

/**
 * The members due for the club-link suggestion: signed in, not linked, and not suggested within
 * the member API's interval (`colonel_club_link_modal_display_interval` days; the day it was last
 * shown is kept in the app's preferences).
 */
class SegmentRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val userRepository: UserRepository,
    private val memberRepository: MemberRepository,
) {
    private val preferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)

    fun getSegmentModal(): LiveData<HomeModal?> = liveData {
        emit(runCatching { if (isDue()) HomeModal.SEGMENT else null }.getOrNull())
    }

    /** Records that the suggestion was shown today. */
    fun markShown() {
        preferences.edit().putString(KEY_LAST_SHOWN, LocalDate.now().toString()).apply()
    }

    private suspend fun isDue(): Boolean {
        if (!userRepository.isSignedIn) return false
        val account = memberRepository.account(isCacheEnabled = true)
        val last = preferences.getString(KEY_LAST_SHOWN, null)?.let(LocalDate::parse)
        return account.colonelClubUserId == null &&
            (last == null || !LocalDate.now().isBefore(last.plusDays(account.colonelClubLinkModalDisplayInterval.toLong())))
    }

    private companion object {
        const val KEY_LAST_SHOWN = "club_link_suggested_on"
    }
}

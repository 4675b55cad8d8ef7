package jp.co.cymero.ui.coupon

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import event.Event
import javax.inject.Inject

/** The tabs of the main screen. */
enum class MainTab {
    HOME,
    COUPON,
    MEMBER_PAGE,
    FOOD_MENU,
    MY_MENU
}

/**
 * The usage coach marks: each tab's coach is shown once. [checkCoachMarks] marks the coach of a
 * tab as due when it has not been shown yet; [showCouponCoach] asks the screen to show the coupon
 * coach when it is due, and records it as shown; [dismissCoach] asks the screen to close the coach
 * it shows.
 */
@HiltViewModel
class UsageCoachViewModel @Inject constructor(private val context: Application) : ViewModel() {
    private val prefs get() = context.getSharedPreferences("usage_coach", Context.MODE_PRIVATE)

    private val dueTabs = mutableSetOf<MainTab>()

    private val coachSource = MutableLiveData<Event<MainTab?>>()

    /** The tab whose coach to show now, or null to close the coach shown. */
    val coach: LiveData<Event<MainTab?>> = coachSource

    fun checkCoachMarks(tab: MainTab) {
        if (!prefs.getBoolean(tab.name, false)) dueTabs += tab
    }

    fun showCouponCoach() {
        if (dueTabs.remove(MainTab.COUPON)) {
            prefs.edit().putBoolean(MainTab.COUPON.name, true).apply()
            coachSource.value = Event(MainTab.COUPON)
        }
    }

    fun dismissCoach() {
        coachSource.value = Event(null)
    }
}

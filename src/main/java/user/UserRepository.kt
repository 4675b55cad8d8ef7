package user

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The member signed in on this device, kept in the app's preferences by the sign-in.
 */
@Singleton
class UserRepository @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    val isSignedIn: Boolean
        get() = memberId != null

    /** The signed-in member's membership id; null while nobody is signed in. */
    var memberId: String?
        get() = preferences.getString(KEY_MEMBER_ID, null)
        set(value) = preferences.edit().putString(KEY_MEMBER_ID, value).apply()

    private companion object {
        const val KEY_MEMBER_ID = "member_id"
    }
}

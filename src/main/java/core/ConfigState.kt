package core

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import jp.dreambrain.adiorama.R

/** The app's settings that the home screen reads. */
@Singleton
class ConfigState @Inject constructor(@ApplicationContext private val context: Context) {
    /** The version of the terms of service that the app asks to agree to; null (empty) for none. */
    suspend fun getLatestTermsVersion(): String? = context.getString(R.string.terms_version).ifEmpty { null }
}

/*
 * Gathers identifying details of the host app (package name, version name, custom event metadata
 * and SDK levels) into a Moshi-serialisable record; create reads them from the Context's package
 * manager, its application info and ServiceConfig.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import android.os.Build
import com.squareup.moshi.JsonClass

/**
 * Class that stores the application's details
 */
@JsonClass(generateAdapter = true)
data class AppInfo(
    val customerApplicationId: String,
    val appBuildVersion: String,
    val customEventMetaData: Map<String, String>,
    val minSdkVersion: String?,
    val compileSdkVersion: String?,
    val targetSdkVersion: String,
    val sdkVersion: String = "15.5.3"
) {

    companion object {
        fun create(context: Context): AppInfo {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val customEventMeta = ServiceConfig.getInstance(context).getCustomEventMetaData()

            // A package without a version name gets "unknown", so this non-null field is always
            // filled.
            val appBuildVersion = packageInfo.versionName ?: "unknown"
            // A ServiceConfig with no custom metadata gives an empty map rather than null.
            val customEventMetaData: Map<String, String> = customEventMeta ?: emptyMap()

            val ai = context.applicationInfo

            // ApplicationInfo.minSdkVersion only exists from API 24 (N) and compileSdkVersion only
            // from API 31 (S), so on older devices these stay null, which is why both fields are
            // nullable.
            val minSdkVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ai.minSdkVersion.toString()
            } else {
                null
            }
            val compileSdkVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ai.compileSdkVersion.toString()
            } else {
                null
            }
            val targetSdkVersion = ai.targetSdkVersion.toString()

            return AppInfo(
                customerApplicationId = context.packageName,
                appBuildVersion = appBuildVersion,
                customEventMetaData = customEventMetaData,
                minSdkVersion = minSdkVersion,
                compileSdkVersion = compileSdkVersion,
                targetSdkVersion = targetSdkVersion
            )
        }
    }
}

package app.download

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import app.App

/** Whether this app is the default browser, and the system screens that set or clear it. */
object UserSettings {
    /** True when the system opens web links with this app without asking. */
    @JvmStatic
    fun isDefaultBrowser(): Boolean {
        val context = App.appContext()
        val info = context.packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY
        )
        return info?.activityInfo?.packageName == context.packageName
    }

    /** Opens the app's details to clear the default when it is the default browser, else the default apps to choose it. */
    @JvmStatic
    fun toggleDefault(activity: Activity) {
        val intent = if (isDefaultBrowser()) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        } else {
            Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun versionCode(): Int {
        val context = App.appContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}

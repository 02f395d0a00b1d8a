package app.core.common.util

import android.content.Intent
import android.net.Uri
import app.App

/** Feedback to the app's makers: an e-mail, or the app's store listing. */
object Feedback {
    /** Opens a mail app with a feedback message about this version; throws when no mail app is there. */
    fun sendEmail() {
        val context = App.appContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + App.instance.getAppName() + " " + info.versionName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(context.packageManager) == null) throw IllegalStateException("no mail app")
        context.startActivity(intent)
    }

    /** Opens the store listing of [packageName], this app's when none is given. */
    fun open(packageName: String? = null) {
        val context = App.appContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (packageName ?: context.packageName)))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}

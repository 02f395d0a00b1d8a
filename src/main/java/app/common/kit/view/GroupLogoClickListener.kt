package app.common.kit.view

import android.content.Intent
import android.net.Uri
import android.view.View
import app.screen.Logger
import com.quamevel.peldenia.view.KTViewGroupLogo
import common.kit.service.remote.AppSettings
import org.json.JSONArray

/**
 * A tap on the group logo opens the store listing of the first app of the group (the remote
 * `_group_content` list) that is not this one.
 */
class GroupLogoClickListener(val logo: KTViewGroupLogo) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = logo.context
        try {
            val apps = JSONArray(AppSettings.getString("_group_content"))
            val pkgName = (0 until apps.length()).map { apps.getJSONObject(it).getString("pkgName") }
                .firstOrNull { it != context.packageName } ?: return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkgName"))
            intent.setPackage("com.android.vending")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.error("KTViewGroupLogo", e)
        }
    }
}

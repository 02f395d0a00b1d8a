package app.guide

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.anim.AnimationAdapter
import app.core.common.util.Feedback
import app.download.UserSettings
import app.push.popup.ConfirmDialog
import app.screen.ToastUtils
import com.quamevel.peldenia.view.KTViewSwitch
import com.quamevel.video.browser.KTActivitySetOrClearDefault
import com.quamevel.video.browser.R
import common.kit.service.remote.AppSettings

/** Shows the settings popup over [root] and slides its panel in from the start edge. */
class PopupShowRunnable(val root: ViewGroup, val popup: SettingsPopupWindow) : Runnable {
    override fun run() {
        popup.showAtLocation(root, 0, 0, 0)
        val anim = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
        anim.duration = 250
        popup.panel.startAnimation(anim)
    }
}

/** Closes the settings popup once its panel has slid out. */
class PopupHideAnimationListener(val popup: SettingsPopupWindow) : AnimationAdapter() {
    override fun onAnimationEnd(animation: Animation?) = popup.dismissWithoutAnimation()
}

/** The default-browser switch: opens the screen that sets or clears this app as the default browser. */
class DefaultToggleListener(val popup: SettingsPopupWindow) : (KTViewSwitch, Boolean) -> Unit {
    override fun invoke(view: KTViewSwitch, checked: Boolean) {
        popup.activity.startActivity(Intent(popup.activity, KTActivitySetOrClearDefault::class.java))
        popup.dismiss()
    }
}

/** The version row: opens the store listing when the remote settings name a newer version. */
object SlideUpdateClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppSettings.getInt("_current_version_code") > UserSettings.versionCode()) {
            Feedback.open()
        } else {
            ToastUtils.showToastRes(R.string.str_settings_latest_version)
        }
    }
}

/** Closes the dialog whose list was tapped. */
class DialogDismissLambda(val dialog: ConfirmDialog) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}

package app.core.shared.service

import app.push.config.PushConfig
import app.screen.ToastUtils
import com.quamevel.video.browser.R

/** The settings' subscribe row: turns on the pushed news (PushNotifier shows them only while on). */
object PushSubscriber {
    @JvmStatic
    fun subscribe() {
        PushConfig.settings.setHourLimitOn(true)
        ToastUtils.showToastRes(R.string.str_settings_subscribed)
    }
}

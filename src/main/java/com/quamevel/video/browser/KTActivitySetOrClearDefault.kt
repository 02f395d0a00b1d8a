package com.quamevel.video.browser

import android.view.View
import android.widget.TextView
import app.download.UserSettings
import com.quamevel.peldenia.activity.KTActivityBase
import unnamed.FinishActivityClickListener

/**
 * Tells how this app becomes, or stops being, the default browser; OK opens the system screen
 * for it (UserSettings.toggleDefault), cancel only closes.
 */
class KTActivitySetOrClearDefault : KTActivityBase() {
    override fun getLayoutId(): Int = R.layout.activity_set_or_clear_default

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.default_message).setText(
            if (UserSettings.isDefaultBrowser()) R.string.str_default_clear_message else R.string.str_default_set_message
        )
        view.findViewById<View>(R.id.default_cancel).setOnClickListener(FinishActivityClickListener(0, this))
        view.findViewById<View>(R.id.default_ok).setOnClickListener(FinishActivityClickListener(1, this))
    }
}

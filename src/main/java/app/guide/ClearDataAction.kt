/*
 * Runs when the clear-data dialog is confirmed. It turns the checked rows into a bit mask, stores
 * the mask in settings and clears each chosen kind of data, then reports, sends an event and shows
 * a done toast.
 */
package app.guide

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebIconDatabase
import android.webkit.WebStorage
import app.browser.search.engine.ClearDataAdapter as KTAdapterClearData
import app.db.HistoryDao
import app.db.InputRecentDao
import app.push.popup.ConfirmDialog
import app.App
import app.core.res.AppResources
import app.push.event.EventCenter
import app.event.EventCodes
import com.quamevel.peldenia.view.list.KTViewRecycler
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.settings.KTSettings
import app.util.CommonHelpers

class ClearDataAction(val owner: ConfirmDialog) : (ConfirmDialog) -> Unit {

    override fun invoke(it: ConfirmDialog) {
        val adapter = (owner.recycler as KTViewRecycler).adapter as KTAdapterClearData
        var flags = 0
        // Row position n sets bit n; for example, rows 0 and 3 give 1 or 8 = 9, which clears
        // history and cookies below.
        for ((pos, checked) in adapter.checkedStates) {
            if (checked) {
                flags = flags or (1 shl pos)
            }
        }
        KTSettings.INSTANCE.clearDataFlag = flags
        // Bit 0 is history, bit 1 recent input, bit 2 icons and web storage, and bit 3 cookies;
        // other bits clear nothing here.
        if ((flags and 0x1) > 0) HistoryDao.clearAll()
        if ((flags and 0x2) > 0) InputRecentDao.clearAll()
        if ((flags and 0x4) > 0) {
            WebIconDatabase.getInstance().removeAllIcons()
            WebStorage.getInstance().deleteAllData()
        }
        if ((flags and 0x8) > 0) {
            CookieManager.getInstance().run {
                // Older releases need a CookieSyncManager created before removeAllCookie(); the
                // newer call runs without a callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    removeAllCookies(null)
                } else {
                    CookieSyncManager.createInstance(App.instance.context)
                    removeAllCookie()
                }
            }
        }
        EventCodes.EventCode.instance.report()
        EventCenter.send(36)
        CommonHelpers.showToast(App.instance, AppResources.getString(R.string.str_global_done), 0)
    }
}

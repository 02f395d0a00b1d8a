/*
 * Sets up the shared App object when the process starts, then does the rest of the setup only in
 * the main process. App.configure runs before any App.appContext() call below. The config picks
 * the app mode from a build mode, picks the log mode from the app mode, and attaches a
 * BrowserDatabase. In the main process only, the ads SDK starts if the manifest gives an
 * application id, AppSettings.setAll stores a fixed map of settings, and Analytics starts.
 */
package com.quamevel.video.browser

import android.app.ActivityManager
import android.app.Application
import android.content.pm.PackageManager
import app.App
import app.App.AppMode
import app.App.LogMode
import app.screen.Logger
import common.kit.service.remote.Analytics
import common.kit.service.remote.AppSettings
import common.kit.storage.db.BrowserDatabase
import java.util.HashMap

class KTApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // buildMode is fixed at 0, so appMode is RELEASE and logMode becomes LogMode.NULL.
        val buildMode = 0
        App.configure(App.Config(this).apply {
            appMode = when (buildMode) {
                0 -> AppMode.RELEASE
                1 -> AppMode.DEBUG
                else -> AppMode.TEST
            }
            logMode = if (appMode != AppMode.RELEASE) LogMode.CONSOLE else LogMode.NULL
            database = BrowserDatabase(this@KTApplication, "db.db", 100, this@KTApplication)
        })
        // Name of the process this code runs in, so that the work below happens only in the main process
        val processName = (App.appContext().getSystemService("activity") as ActivityManager)
            .runningAppProcesses
            .firstOrNull { it.pid == android.os.Process.myPid() }
            ?.processName
        // processName is null when no running process matches this pid, so that case also skips
        // this block.
        if (processName == packageName) {
            // If the package lookup fails, the error is logged and appId becomes null, so ads
            // setup is skipped.
            val appId = try {
                App.appContext().packageManager
                    .getApplicationInfo(App.appContext().packageName, PackageManager.GET_META_DATA)
                    .metaData.get("com.google.android.gms.ads.APPLICATION_ID") as String?
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.logError("KTSys", e)
                null
            }
            if (appId != null) {
                com.google.android.gms.ads.MobileAds.initialize(this, appId)
            }

            AppSettings.setAll(HashMap<String, Any>().also {
                it["show_five_star_dialog"] = true
                it["image_search_enabled"] = true
                // A JSON string with a "custom" object of URL regex patterns mapped to integers
                // and an integer "default", the same fields as KTVideoLimit.
                it["video_limit"] =
                    "{" +
                            "\"custom\":{" +
                            "\".*facebook.com.*\":10," +
                            "\".*twitter.com.*\":10," +
                            "\".*instagram.com.*\":10," +
                            "\".*xnxx.com.*\":1024," +
                            "\".*xvideos.com.*\":1024" +
                            "}," +
                            "\"default\":100" +
                            "}"
                // Backslashes are escaped twice, once for Kotlin and once for JSON, so the decoded
                // pattern reads \d{3}x\d{3}.
                it["video_rule"] =
                    "{" +
                            "\".*twitter.com.*\":\"\\\\d{3}x\\\\d{3}\"" +
                            "}"
                it["video_ad_unit"] = "YOUR_VIDEO_AD_UNIT_ID"
                it["video_ad_full_unit"] = "YOUR_VIDEO_AD_FULL_UNIT_ID"
                // The value goes into the map as a Long, not an Int.
                it["video_ad_gap"] = 120000L
                it["extra_js"] = ""
                it["dlna_ad_unit"] = "YOUR_DLNA_AD_UNIT_ID"
                it["ad_block_white_list"] = ""
                it["ad_block_js_rules"] = ""
                it["ad_block_extra_rules"] = "[]"
                it["_group_logo_click"] = true
            })

            Analytics.start()
        }

        // This runs in every process, whether or not it is the main one.
        App.log("Application end")
    }
}

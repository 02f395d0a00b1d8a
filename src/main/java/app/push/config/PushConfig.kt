package app.push.config

import android.content.Context
import android.content.SharedPreferences
import app.App

/** The push settings kept on the device. */
object PushConfig {
    @JvmField val settings = Settings()
    /** The same store, for the rating prompt's flag. */
    @JvmField val ratingPrompt = settings

    class Settings {
        private val prefs: SharedPreferences
            get() = App.appContext().getSharedPreferences("push_config", Context.MODE_PRIVATE)

        fun lastCode(): Int = prefs.getInt("last_code", 0)

        /** The remote version code whose update notice was shown. */
        fun ignoreCode(): Int = prefs.getInt("ignore_code", 0)

        fun setIgnoreCode(code: Int) = prefs.edit().putInt("ignore_code", code).apply()

        /** The switch for the push items, off until the user subscribes. */
        fun isHourLimitOn(): Boolean = prefs.getBoolean("push_on", false)

        fun setHourLimitOn(on: Boolean) = prefs.edit().putBoolean("push_on", on).apply()

        /** Set once the rating prompt sent the user to the store. */
        fun setEnabled(on: Boolean) = prefs.edit().putBoolean("rating_prompt", on).apply()
    }
}

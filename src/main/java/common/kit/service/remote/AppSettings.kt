package common.kit.service.remote

import android.content.Context
import app.App

/** The settings store: values kept in SharedPreferences, with the app's local defaults. */
object AppSettings {
    private const val PREFS_NAME = "app_settings"

    /** Stores each default whose key has no value yet, so that values set later are kept. */
    @JvmStatic
    fun setAll(defaults: Map<String, Any>) {
        val prefs = App.appContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        for ((key, value) in defaults) {
            if (prefs.contains(key)) continue
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        editor.apply()
    }
}

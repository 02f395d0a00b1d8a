package common.kit.service.remote

import android.content.Context
import android.content.SharedPreferences
import app.App
import unnamed.DefaultSettingsSupplier

/**
 * The settings store: values kept in SharedPreferences, seeded with the remote settings' defaults
 * (DefaultSettingsSupplier) and the app's local defaults. No remote-config service is in this build,
 * so a read that asks for a fresh value gets the stored one.
 */
object AppSettings {
    @JvmField val prefs = this

    fun getPrefs(): SharedPreferences = App.appContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** Stores each default whose key has no value yet, so that values set later are kept. */
    @JvmStatic
    fun setAll(defaults: Map<String, Any>) {
        val prefs = getPrefs()
        val editor = prefs.edit()
        @Suppress("UNCHECKED_CAST")
        val all = DefaultSettingsSupplier.DEFAULT_CONFIG_FACTORY.invoke() as HashMap<String, Any>
        all.putAll(defaults)
        for ((key, value) in all) {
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

    private fun value(key: String): Any? = getPrefs().all[key]

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, fresh: Boolean = false): String = value(key)?.toString() ?: ""

    /** The string value of [key], "" when unset. */
    @JvmStatic
    fun get(key: String): String = getString(key)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, fresh: Boolean = false): Int = value(key).let { it as? Number }?.toInt()
        ?: value(key)?.toString()?.toIntOrNull() ?: 0

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, fresh: Boolean = false): Boolean =
        value(key).let { it as? Boolean ?: it?.toString().toBoolean() }

    /** Kotlin's default-argument forms, as Java callers write them: bit 2 of mask leaves fresh out. */
    @JvmStatic
    fun getString(self: AppSettings, key: String, fresh: Boolean, mask: Int, marker: Any?): String =
        getString(key, fresh && mask and 2 == 0)

    @JvmStatic
    @JvmName("getString\$default")
    fun getStringWithDefaults(self: AppSettings, key: String, fresh: Boolean, mask: Int, marker: Any?): String =
        getString(self, key, fresh, mask, marker)

    @JvmStatic
    fun getBoolean(self: AppSettings, key: String, fresh: Boolean, mask: Int, marker: Any?): Boolean =
        getBoolean(key, fresh && mask and 2 == 0)
}

/*
 * Backs a delegated property with the private "settings" preferences, keyed by property name; the
 * default's runtime type picks the getter and the value's type picks the setter.
 */
package app.browser.core.pref

import android.content.Context
import app.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's SharedPreferences under the property's name; the default's type
 * (String, Boolean, Int, Long or Float) is the stored type.
 */
class PreferenceDelegate<T>(private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * Fetched on each access, so App.configure must have run first.
     */
    private val prefs get() = App.appContext().getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        val name = property.name
        // A null default falls to the String branch and reads back null.
        when (default) {
            is Boolean -> getBoolean(name, default)
            is Int -> getInt(name, default)
            is Long -> getLong(name, default)
            is Float -> getFloat(name, default)
            else -> getString(name, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val name = property.name
        prefs.edit().apply {
            // A null value goes to putString, which removes the key.
            when (value) {
                is Boolean -> putBoolean(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Float -> putFloat(name, value)
                else -> putString(name, value as String?)
            }
        }.apply()
    }
}

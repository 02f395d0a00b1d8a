package app.push.store

import android.content.Context
import app.App

/** The ids of the push items already shown, so that each is shown once. */
object NotifiedStore {
    @JvmField val instance = this

    private val prefs get() = App.appContext().getSharedPreferences("push_notified", Context.MODE_PRIVATE)

    fun isNotified(id: Int): Boolean = prefs.getBoolean(id.toString(), false)

    fun markNotified(id: Int) = prefs.edit().putBoolean(id.toString(), true).apply()
}

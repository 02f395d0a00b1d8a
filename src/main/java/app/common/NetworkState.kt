package app.common

import android.content.Context
import android.net.ConnectivityManager
import app.App

/** The device's network connection: whether there is one, and whether it is Wi-Fi. */
object NetworkState {
    @Suppress("DEPRECATION")
    private val activeNetwork
        get() = (App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = activeNetwork?.isConnected == true

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isWifi(): Boolean = activeNetwork?.type == ConnectivityManager.TYPE_WIFI
}

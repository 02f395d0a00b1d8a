package com.quamevel.dlna.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.App
import app.core.dlna.device.DeviceManager
import app.proxy.UriProxy
import com.quamevel.video.browser.R

/**
 * Runs while the cast screen is open: searches for renderers and serves local videos to them through
 * UriProxy, in the foreground as the screen starts it on API 26+.
 */
class DLNAService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("dlna", getString(R.string.str_dlna_title), NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
            Notification.Builder(this, "dlna")
        } else {
            Notification.Builder(this)
        }
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(getString(R.string.str_dlna_title)).build())
        App.executor().execute {
            DeviceManager.start()
            UriProxy.start()
        }
    }

    override fun onDestroy() {
        App.executor().execute {
            DeviceManager.stop()
            UriProxy.stop()
        }
        super.onDestroy()
    }
}

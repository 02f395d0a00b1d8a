package app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import app.App
import app.screen.Logger
import com.quamevel.peldenia.bean.KTPushItem
import com.quamevel.video.browser.R
import java.net.URL

/**
 * Run on the main thread once a push item's notification is shown: fetches the item's icon in the
 * background, puts it into the notification's views and shows the notification again with it.
 */
class PushRunnable(val remoteViews: RemoteViews, val item: KTPushItem, val notification: Notification) : Runnable {
    override fun run() {
        val icon = item.icon
        if (icon.isNullOrEmpty()) return
        App.instance.executor.execute {
            try {
                val connection = URL(icon).openConnection()
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                val bitmap = connection.getInputStream().use { BitmapFactory.decodeStream(it) } ?: return@execute
                remoteViews.setImageViewBitmap(R.id.fp, bitmap)
                val nmgr = App.instance.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nmgr.notify(item.id, notification)
            } catch (e: Exception) {
                Logger.instance.error(PushCenter.instance.tag(), e)
            }
        }
    }
}

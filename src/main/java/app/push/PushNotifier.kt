/*
 * Runs one pass that posts either one app-update notification or, failing that, a notification for
 * each eligible push item. The update branch compares a remote version code from AppSettings with
 * the installed code and with the last and ignored codes in PushConfig. After notifying it returns
 * early. Otherwise each item from PushCenter must pass an hour window, an expiry date and an
 * already-notified check before it is shown and recorded in NotifiedStore. A PushRunnable is then
 * posted to the main handler. Any exception ends the pass and is logged.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.widget.RemoteViews
import app.push.store.NotifiedStore
import common.kit.service.remote.Analytics
import common.kit.service.remote.AppSettings
import app.push.config.PushConfig
import app.screen.Logger
import app.App
import app.core.res.AppResources
import app.core.res.BitmapDecoder
import com.quamevel.peldenia.bean.KTPushItem
import com.quamevel.video.browser.R
import java.util.Calendar

object PushNotifier: Runnable {

  override fun run() {
    val ctx = App.instance.context
    val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val res = AppResources.instance

    try {
      // app update
      val remoteVCode = AppSettings.prefs.getInt("_current_version_code")
      // Falls back to -1 if the package lookup fails, so any remote code of 0 or more counts as
      // newer.
      val nowVCode = try {
        App.instance.context.packageManager.getPackageInfo(App.instance.context.packageName, 0).versionCode
      } catch (e: PackageManager.NameNotFoundException) {
        Logger.instance.error("KTSys", e)
        -1
      }
      // Notifies only when the remote code is newer and differs from both stored codes. For
      // example, remote 12, installed 10 and ignore code 12 skips the update and falls through to
      // the push items.
      if (remoteVCode > nowVCode
        && PushConfig.settings.lastCode() != remoteVCode
        && PushConfig.settings.ignoreCode() != remoteVCode) {
        // Channels exist only from API 26, and creating the same id on each pass does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          val channel = NotificationChannel(PushCenter.instance.updateChannelId(),
            res.getString(R.string.str_global_update), NotificationManager.IMPORTANCE_LOW)
          notificationManager.createNotificationChannel(channel)
        }

        // Recording the code before building means this version is offered once, even if a later
        // step throws.
        PushConfig.settings.setIgnoreCode(remoteVCode)
        val remoteViews = RemoteViews(App.instance.context.packageName, R.layout.c1)
        res.setVisible(remoteViews, R.id.m5, true)
        res.setVisible(remoteViews, R.id.m3, false)

        // When the lookup fails, a null icon is handed to BitmapDecoder.
        val appIcon = try {
          val icon = App.instance.context.packageManager.getPackageInfo(App.instance.context.packageName, 0).applicationInfo!!.loadIcon(App.instance.context.packageManager)
          icon
        } catch (e: Exception) {
          Logger.instance.error("KTSys", e)
          null
        }

        remoteViews.setImageViewBitmap(R.id.fp, BitmapDecoder.instance.toBitmap(appIcon))
        remoteViews.setTextViewText(R.id.m3, Html.fromHtml(AppSettings.prefs.getString("_current_version_description")))

        // Opens this package's store listing, restricted to the Play Store app.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.instance.context.packageName))
        intent.setPackage("com.android.vending")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        PushCenter.instance.updateNotifyId()
        // The request code matches the notification id used below, and FLAG_UPDATE_CURRENT
        // replaces the extras of an earlier PendingIntent with that code.
        val pendingIntent = PendingIntent.getActivity(App.instance.context, 6636321, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = Notification.Builder(App.instance.context)
          .setSmallIcon(android.R.drawable.stat_notify_sync)
          .setAutoCancel(true)
          .setContent(remoteViews)
          .setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          builder.setChannelId(PushCenter.instance.updateChannelId())
        }
        val notification = builder.build()
        PushCenter.instance.updateNotifyId()
        notificationManager.notify(6636321, notification)
        Analytics.track("push_update_notification")
        Logger.instance.debug(PushCenter.instance.tag(), "notify update notification")

        // Returning here means no push items are handled on a pass that shows an update.
        return
      }

      // Reads the installed version code again, only for this log line.
      Logger.instance.debug(PushCenter.instance.tag(), "ignore update"
        + ", version=" + remoteVCode
        + ", nowVersion=" + (try {
          App.instance.context.packageManager.getPackageInfo(App.instance.context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
          Logger.instance.error("KTSys", e)
          -1
        })
        + ", ignoreCode=" + PushConfig.settings.ignoreCode()
        + ", lastCode=" + PushConfig.settings.lastCode())

      // PushNotification
      val c = Calendar.getInstance()
      // With no items, the pass ends quietly.
      val pushItems: Array<KTPushItem> = PushCenter.instance.items() ?: return
      // The whole item loop is gated by this setting; when it is off, no item is shown.
      if (PushConfig.settings.isHourLimitOn()) {
        for (it in pushItems) {
          // An item limits hours only when hourMax > hourMin. The window is [hourMin, hourMax), so
          // 9 and 18 allow 09:00 through 17:59, using the hour read once at the start of the pass.
          val hourLimitOn = it.hourMax > it.hourMin
          if (hourLimitOn) {
            val hour = c.get(Calendar.HOUR_OF_DAY)
            if (hour < it.hourMin || hour >= it.hourMax) {
              Logger.instance.debug(PushCenter.instance.tag(), "hour limit, item=$it")
              continue
            }
          }

          // A non-empty expiry is parsed with PushCenter's date format. A string it cannot parse
          // throws, which ends the pass for all remaining items.
          val expire = it.dateExpire
          if (expire?.isNotEmpty() == true) {
            val date = PushCenter.instance.dateFormat().parse(it.dateExpire)
            val now = System.currentTimeMillis()
            if (now > date.time) {
              Logger.instance.debug(PushCenter.instance.tag(), "date limit, item=$it")
              continue
            }
          }

          // When isDebug() is true this check is skipped, so an item can be shown again.
          if (!App.instance.isDebug() && NotifiedStore.instance.isNotified(it.id)) {
            Logger.instance.debug(PushCenter.instance.tag(), "notified, item=$it")
            continue
          }

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(PushCenter.instance.pushChannelId(), "Push", NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
          }

          val remoteViews = RemoteViews(App.instance.context.packageName, R.layout.bp)
          res.setVisible(remoteViews, R.id.lg, true)
          remoteViews.setTextViewText(R.id.lg, it.title)

          // Restricting the intent to this app's package makes the item's url open inside the app.
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.url))
          intent.setPackage(App.instance.context.packageName)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

          // Using the item id as the request code keeps each item's PendingIntent separate.
          // Because the id is also the notification id, a repeated id replaces the earlier
          // notification.
          val pendingIntent = PendingIntent.getActivity(App.instance.context, it.id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
          val builder = Notification.Builder(App.instance.context)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setAutoCancel(true)
            .setContent(remoteViews)
            .setContentIntent(pendingIntent)
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(PushCenter.instance.pushChannelId())
          }
          val notification = builder.build()
          notificationManager.notify(it.id, notification)
          // The item is marked only after notify returns, so a failure before this line leaves it
          // eligible on the next pass.
          NotifiedStore.instance.markNotified(it.id)

          // PushRunnable gets the same views, item and notification and runs on the app handler.
          App.instance.handler.post(PushRunnable(remoteViews, it, notification))
          Analytics.track("push_content_notification")
          Logger.instance.debug(PushCenter.instance.tag(), "notify item")
        }
      } else {
        Logger.instance.debug(PushCenter.instance.tag(), "push switch off")
      }
    } catch (e: Exception) {
      Logger.instance.error(PushCenter.instance.tag(), e)
    }
  }
}

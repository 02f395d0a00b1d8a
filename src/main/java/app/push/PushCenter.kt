package app.push

import com.quamevel.peldenia.bean.KTPushItem
import common.kit.service.remote.AppSettings
import org.json.JSONArray
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** The push notifications' channels, ids and items. */
object PushCenter {
    @JvmField val instance = this

    fun updateChannelId(): String = "update"

    fun pushChannelId(): String = "push"

    fun updateNotifyId(): Int = 6636321

    fun tag(): String = "KTPush"

    /** The items of the remote `_push_content` JSON array; null when it is empty. */
    fun items(): Array<KTPushItem>? {
        val content = AppSettings.getString("_push_content")
        if (content.isBlank()) return null
        val array = JSONArray(content)
        return Array(array.length()) {
            val item = array.getJSONObject(it)
            KTPushItem(
                item.getInt("id"), item.getString("title"), item.getString("url"),
                item.optInt("hourMin"), item.optInt("hourMax"),
                item.optString("dateExpire"), item.optString("icon")
            )
        }
    }

    /** The format of an item's dateExpire. */
    fun dateFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}

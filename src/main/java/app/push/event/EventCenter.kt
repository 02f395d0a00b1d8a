package app.push.event

import android.os.Looper
import app.App
import com.quamevel.peldenia.bean.KTEventInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's event bus: a post reaches onEvent of every registered receiver (the live fragments and
 * the main activity) on the main thread, at once when posted from it.
 */
object EventCenter {
    @JvmField val instance = this

    /** What receives the posts while registered. */
    interface Receiver {
        fun onEvent(info: KTEventInfo)
    }

    private val receivers = CopyOnWriteArrayList<Receiver>()

    @JvmStatic
    fun register(receiver: Receiver) {
        receivers.addIfAbsent(receiver)
    }

    @JvmStatic
    fun unregister(receiver: Receiver) {
        receivers.remove(receiver)
    }

    @JvmStatic
    fun post(info: KTEventInfo) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (receiver in receivers) receiver.onEvent(info)
        } else {
            App.mainHandler().post { post(info) }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun post(code: Int, msg: String? = null, obj: Any? = null) = post(KTEventInfo(code, msg, obj))

    @JvmStatic
    @JvmOverloads
    fun send(code: Int, msg: String? = null, obj: Any? = null) = post(code, msg, obj)

    /** Kotlin's default-argument form of post, as Java callers write it: bits 2 and 4 of mask leave msg and obj out. */
    @JvmStatic
    @JvmName("post\$default")
    fun postWithDefaults(self: EventCenter, code: Int, msg: String?, obj: Any?, mask: Int, marker: Any?) =
        post(code, if (mask and 2 != 0) null else msg, if (mask and 4 != 0) null else obj)

    @JvmStatic
    @JvmName("postWithDefaults")
    fun postWithDefaultsAlias(self: EventCenter, code: Int, msg: String?, obj: Any?, mask: Int, marker: Any?) =
        postWithDefaults(self, code, msg, obj, mask, marker)

    @JvmStatic
    @JvmName("send\$default")
    fun sendWithDefaults(self: EventCenter, code: Int, msg: String?, obj: Any?, mask: Int, marker: Any?) =
        postWithDefaults(self, code, msg, obj, mask, marker)
}

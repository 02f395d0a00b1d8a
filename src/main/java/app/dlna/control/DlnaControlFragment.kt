/*
 * A control screen for media playing on a DLNA renderer. The renderer is the device already stored
 * in DlnaContainer, and the video comes from the activity's intent. onViewCreated checks both,
 * wires the play, seek and volume controls, and posts a PlayRequestTask on a main-looper handler.
 * Companion extension functions turn DlnaController replies into seconds or volume levels, with
 * fallbacks when a query fails. They also queue play, pause, resume, seek and stop tasks on App's
 * background executor. Polling runs through handler message 0 every pollInterval milliseconds, and
 * the shared playback state lives in public fields on the fragment.
 */
package app.dlna.control

import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.App
import app.dlna.DlnaContainer
import app.dlna.core.DlnaController
import app.proxy.UriProxy
import app.core.ui.fragment.BaseFragment
import com.quamevel.common.util.TimeFormatter
import app.screen.Logger
import app.util.CommonHelpers
import com.quamevel.dlna.ui.KTActivityDLNA
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R
import crash.report.CrashLog
import org.cybergarage.upnp.Device
import java.util.HashMap

class DlnaControlFragment : BaseFragment() {
    /**
     * PlaybackState 类 - DLNA 播放状态常量
     */
    class PlaybackState {
        /**
         * Exposes the renderer's stopped state string through a static getter.
         */
        companion object {
            // DLNA 停止状态
            private val stopped: String = "STOPPED"

            /**
             * 获取 DLNA 停止状态
             */
            @JvmStatic
            fun getStopped(): String {
                return stopped
            }
        }
    }

    companion object {
        /**
         * 获取播放进度并解析为秒
         * @return 播放进度秒数，-1 表示获取失败
         */
        @JvmStatic
        fun DlnaControlFragment.fetchPosition(): Int {
            // A null reply from the controller becomes -1; a reply such as "0:01:30" becomes 90
            // seconds. A field that is not a number makes toInt throw, and the exception is not
            // caught here.
            val timeStr = controller.getPosition(selectedDevice)
            return timeStr?.let { parseTime(it) } ?: -1
        }

        /**
         * 解析时间字符串为秒数
         */
        @JvmStatic
        fun DlnaControlFragment.parseTime(timeStr: String): Int {
            // A public entry point to the private parser, so code outside the class can convert
            // time strings.
            return parseTimeToSeconds(timeStr)
        }

        /**
         * 格式化秒数为时间字符串
         */
        @JvmStatic
        fun DlnaControlFragment.formatSeconds(seconds: Int): String {
            // A public entry point to the private formatter.
            return formatTime(seconds)
        }

        /**
         * 获取当前音量，失败时兜底为 0
         */
        @JvmStatic
        fun DlnaControlFragment.fetchVolume(): Int {
            // A negative reading counts as failure and is reported as 0, so callers always get a
            // volume of zero or more.
            val vol = controller.getVolume(selectedDevice)
            if (vol < 0) {
                Logger.debug(getLogTag(), "get current volume failed")
                return 0
            } else {
                Logger.debug(getLogTag(), "get current volume success, volume=$vol")
                return vol
            }
        }

        /**
         * 获取视频总时长秒数，null 时兜底为 0
         */
        @JvmStatic
        fun DlnaControlFragment.fetchDuration(): Int {
            val timeStr = controller.getMediaDuration(selectedDevice)
            // A null duration gives 0, the value the duration field uses to mean unknown.
            return timeStr?.let { parseTime(it) } ?: 0
        }

        /**
         * 获取最大音量，失败时兜底为 100
         */
        @JvmStatic
        fun DlnaControlFragment.fetchMaxVolume(): Int {
            // A negative maximum counts as failure and falls back to 100.
            val max = controller.getMaxVolume(selectedDevice)
            if (max < 0) {
                Logger.debug(getLogTag(), "get max volume failed")
                return 100
            } else {
                Logger.debug(getLogTag(), "get max volume success, maxVolume=$max")
                return max
            }
        }

        /**
         * 未在播放时在后台开始播放
         */
        @JvmStatic
        fun DlnaControlFragment.requestPlay() {
            // Once playing is set, no further PlayTask is queued.
            if (!playing) {
                App.instance.backgroundExecutor().execute(PlayTask(this))
            }
        }

        /** 延迟发送进度更新消息 */
        @JvmStatic
        fun DlnaControlFragment.scheduleUpdate() {
            // Message what=0 is the only poll message. cancelUpdate, requestSeek and onStop all
            // remove it by that same code.
            handler.sendEmptyMessageDelayed(0, pollInterval)
        }

        /** 取消进度更新定时任务 */
        @JvmStatic
        fun DlnaControlFragment.cancelUpdate() {
            // Removing by message code drops every pending poll message at once, however many were
            // queued.
            handler.removeMessages(0)
        }

        /** 在后台暂停播放 */
        @JvmStatic
        fun DlnaControlFragment.requestPause() {
            // The actual work is queued as PauseTask on the background executor.
            queuePause()
        }

        /** 在后台从保存的位置继续播放 */
        @JvmStatic
        fun DlnaControlFragment.requestResume() {
            // The actual work is queued as ResumeTask on the background executor.
            queueResume()
        }

        /**
         * 停止进度更新，并在后台跳转到新的位置
         */
        @JvmStatic
        fun DlnaControlFragment.requestSeek(position: String) {
            // Pending poll messages are dropped before the seek is queued, so a queued
            // refresh cannot run alongside it.
            handler.removeMessages(0)
            // The target position is passed to SeekTask as the caller's string, unchanged.
            App.instance.backgroundExecutor().execute(SeekTask(this, position))
        }
    }


    /**
     * Delay in milliseconds between poll messages, and also before the first PlayRequestTask.
     */
    @JvmField val pollInterval: Long = 500

    // 横屏隐藏
    fun updateLayoutOrientation() {
        // Throws if the fragment is no longer attached to an activity.
        val activity = activity!!
        val orientation: Int = activity.getResources().getConfiguration().orientation
        // Portrait shows b4 and hides gq; any other orientation does the reverse.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            (this.findView(R.id.b4) as ConstraintLayout).setVisibility(View.VISIBLE)
            (this.findView(R.id.gq) as LinearLayout).setVisibility(View.GONE)
        } else {
            (this.findView(R.id.b4) as ConstraintLayout).setVisibility(View.GONE)
            (this.findView(R.id.gq) as LinearLayout).setVisibility(View.VISIBLE)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Android calls this only when the activity handles configuration changes itself, so
        // visibility must be recomputed here rather than on recreation.
        this.updateLayoutOrientation()
    }

    override fun onStop() {
        // Clears the title that onViewCreated set, along with the left button's icon and click
        // handler.
        val knavigation = (activity as KTActivityDLNA).findCachedView(R.id.hm) as KTViewNavigation
        knavigation.setCenterText("")
        knavigation.setLeftDrawable(null)
        knavigation.setLeftClickListener(null)

        // Pending polls are dropped before StopTask is queued, so no queued refresh is handled
        // after the stop request.
        handler.removeMessages(0)
        App.instance.backgroundExecutor().execute(StopTask(this))

        super.onStop()
    }


    override fun onDestroyView() {
        super.onDestroyView()

        if (viewCache != null) {
            // Cached views belong to the destroyed hierarchy and must not be returned for a later
            // view.
            viewCache!!.clear()
        }
    }

    // 动态刷新
    private val handler: PollHandler = PollHandler(this, Looper.getMainLooper())

    /**
     * Read once when the fragment is constructed; a null value makes onViewCreated close the
     * activity.
     */
    @JvmField val selectedDevice: Device? = DlnaContainer.getInstance().selectedDevice
    @JvmField val controller: DlnaController = DlnaController()
    // 视频地址
    @JvmField var videoUri: Uri? = null
    // 暂停时保存的播放位置
    @JvmField var savedPosition: String = ""

    // 是否正在播放
    @JvmField var playing: Boolean = false
    // 视频总时长（秒），0 表示未知
    @JvmField var duration: Int = 0

    override fun onViewCreated(view: View) {
        // 获取设备
        if (this.selectedDevice == null) {
            // Without a device there is nothing to control, so the screen closes, logs, shows a
            // toast and wires no listeners.
            activity?.finish()
            CrashLog.log("dlna selected device is null")
            CommonHelpers.showToast(App.instance, "dlna selected device is null",
                Toast.LENGTH_SHORT)
            return
        }

        // 获取视频
        val uri = if (activity != null && activity!!.getIntent() != null
        ) activity!!.getIntent().data else null
        // Schemes starting with "http", which includes https, are used as-is; any other scheme is
        // rewritten through UriProxy.toProxyUrl before use.
        this.videoUri = if (uri != null)
            (if (uri.getScheme() != null && uri.getScheme()!!.startsWith("http")
            ) uri else Uri.parse(UriProxy.toProxyUrl(uri)))
        else
            null
        if (this.videoUri == null) {
            activity?.finish()
            CrashLog.log("dlna video uri is null")
            CommonHelpers.showToast(App.instance, "dlna video uri is null",
                Toast.LENGTH_SHORT)
            return
        }

        // 标题
        val actionNavigation = (activity as KTActivityDLNA).findCachedView(R.id.hm) as
                KTViewNavigation
        // The null check above lets selectedDevice be used here without a null assertion.
        actionNavigation.setCenterText(this.selectedDevice.friendlyName)

        // 初始化控件
        (this.findView(R.id.c_) as FrameLayout).setOnClickListener(PlayPauseListener(this))
        (this.findView(R.id.ct) as FrameLayout).setOnClickListener(PlayPauseClickProxy(this))
        (this.findView(R.id.cw) as FrameLayout).setOnClickListener(SeekBackListener(this))
        (this.findView(R.id.cr) as FrameLayout).setOnClickListener(SeekBackClickProxy(this))
        (this.findView(R.id.d2) as FrameLayout).setOnClickListener(SeekForwardListener(this))
        (this.findView(R.id.cs) as FrameLayout).setOnClickListener(SeekForwardClickProxy(this))
        (this.findView(R.id.c9) as FrameLayout).setOnClickListener(VolumeDownListener(this))
        (this.findView(R.id.cu) as FrameLayout).setOnClickListener(VolumeDownClickProxy(this))
        (this.findView(R.id.db) as FrameLayout).setOnClickListener(VolumeUpListener(this))
        (this.findView(R.id.cv) as FrameLayout).setOnClickListener(VolumeUpClickProxy(this))
        (this.findView(R.id.i7) as SeekBar).setOnSeekBarChangeListener(ProgressSeekListener(this))
        // 横屏隐藏
        updateLayoutOrientation()

        // 更新状态信息
        handler.postDelayed(PlayRequestTask(this), pollInterval)
    }

    override fun getLayoutId(): Int {
        return R.layout.ad
    }

    fun setSavedPosition(position: String) {
        this.savedPosition = position
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Lookups are cached lazily. A miss searches the current root view, and the result is null
     * while no view exists. A null result is stored too, but the next call sees null and searches
     * again.
     */
    fun findView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    public override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun getLogTag(): String {
        return "KTFragmentDLNAControl"
    }

    // ------------------------------------------------------------------------
    // Pause
    private fun queuePause() {
        App.instance.backgroundExecutor().execute(PauseTask(this))
    }

    // ------------------------------------------------------------------------
    // Resume
    private fun queueResume() {
        App.instance.backgroundExecutor().execute(ResumeTask(this))
    }

    // ------------------------------------------------------------------------
    // Common Methods
    private fun parseTimeToSeconds(timeStr: String): Int {
        // "1:02:03" gives 3600 + 120 + 3 = 3723, and "02:03" gives 123. Any other number of parts,
        // such as "45", gives 0.
        var totalSeconds = 0
        val times = timeStr.split(":")
        when (times.size) {
            2 -> totalSeconds = times[0].toInt() * 60 + times[1].toInt()
            3 -> totalSeconds = times[0].toInt() * 3600 + times[1].toInt() * 60 + times[2].toInt()
        }
        return totalSeconds
    }

    private fun formatTime(totalSeconds: Int): String {
        // Seconds are multiplied by 1000 for TimeFormatter; 90 becomes 90000. Inputs above 2147483
        // seconds overflow Int.
        return TimeFormatter.format(totalSeconds * 1000)
    }
}

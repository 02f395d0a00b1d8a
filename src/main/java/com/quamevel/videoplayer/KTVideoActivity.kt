/*
 * Plays the video URI from the launching intent full-screen in a VideoView. Click, touch,
 * seek-bar, prepared, error and completion handling live in separate listener classes. Those
 * listeners read and write this activity's private gesture state (drag state, touch origin, start
 * progress, start volume) through the companion's static accessors, so the state lives here while
 * the decisions are made in the listeners. Controls auto-hide through a main-looper handler
 * message that scheduleHideControls re-arms. onPause and onResume pause and resume playback by
 * performing a click on the play/pause frame rather than calling the VideoView directly.
 */
package com.quamevel.videoplayer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import app.App
import app.browser.core.pref.PreferenceDelegate
import app.core.res.AppResources
import app.screen.OrientationController
import com.quamevel.common.util.TimeFormatter
import app.video.player.HideControlsCallback
import com.quamevel.player.OrientationControllerFactory
import com.quamevel.player.PlayerBackgroundTask
import com.quamevel.player.PlayerCompletionListener
import com.quamevel.player.PlayerErrorListener
import app.video.player.PlayerGestureListener
import app.video.player.PlayerPreparedListener
import app.video.player.PlayerSeekBarListener

import com.quamevel.video.browser.R

import unnamed.VideoPlayerClickListener

class KTVideoActivity : Activity() {

  companion object {
    /**
     * Kept in the companion so it outlives a single activity instance; a negative value means
     * nothing saved, and onCreate applies it to the window only when it is 0 or more.
     */
    @JvmField var savedBrightness = -1f // 当前屏幕明亮设置

    // What the Java listeners reach of the activity's private state.
    @JvmStatic fun isLocked(a: KTVideoActivity) = a.isLocked
    @JvmStatic fun setLocked(a: KTVideoActivity, value: Boolean) { a.isLocked = value }
    @JvmStatic fun setDragging(a: KTVideoActivity, value: Boolean) { a.isDragging = value }
    @JvmStatic fun getTouchDownX(a: KTVideoActivity) = a.touchDownX
    @JvmStatic fun setTouchDownX(a: KTVideoActivity, value: Float) { a.touchDownX = value }
    @JvmStatic fun setStartProgress(a: KTVideoActivity, value: Int) { a.startProgress = value }
    @JvmStatic fun getTouchDownY(a: KTVideoActivity) = a.touchDownY
    @JvmStatic fun setTouchDownY(a: KTVideoActivity, value: Float) { a.touchDownY = value }
    @JvmStatic fun getStartVolume(a: KTVideoActivity) = a.startVolume
    @JvmStatic fun setStartVolume(a: KTVideoActivity, value: Int) { a.startVolume = value }
    @JvmStatic fun getState(a: KTVideoActivity) = a.state
    @JvmStatic fun setState(a: KTVideoActivity, value: State) { a.state = value }
    @JvmStatic fun getHandler(a: KTVideoActivity) = a.handler
    @JvmStatic fun scheduleHideControls(a: KTVideoActivity) = a.scheduleHideControls()
    @JvmStatic fun updatePlayState(a: KTVideoActivity) = a.updatePlayState()
    @JvmStatic fun formatDurationOf(a: KTVideoActivity, duration: Int) = a.formatDuration(duration)
    @JvmStatic fun runBackgroundWorkOf(a: KTVideoActivity) = a.startBackgroundWork()
    @JvmStatic fun seekByGestureFor(a: KTVideoActivity, event: MotionEvent, force: Boolean) = a.seekByGesture(event, force)
    /**
     * Java-visible entry with the $default suffix: when bit 2 of mask is set, force is replaced by
     * false, the same default seekByGesture declares; e.g. mask 2 with force true still seeks
     * unforced, while mask 0 keeps force as passed.
     */
    @JvmStatic @JvmName("seekByGestureFor\$default")
    fun seekByGestureForDefault(a: KTVideoActivity, event: MotionEvent, force: Boolean, mask: Int, marker: Any?) =
      a.seekByGesture(event, if (mask and 2 != 0) false else force)
  }

  val TAG = "KTVideoActivity"
  fun getTag() = TAG
  /**
   * Built from App.context at construction time, not from the activity, so App.context must be
   * ready before the activity is instantiated; maxVolume below depends on it.
   */
  val audioManager = App.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  val hideDelayMillis = 5000L
  val gestureDelayMillis = 200L
  /**
   * seekByGesture calls seekTo only when more than this many milliseconds passed since
   * lastSeekTime, unless forced; the text and seek bar still update on every move.
   */
  private val seekIntervalMillis = 500 // 处理快进/快退的间隔（毫秒）
  val touchSlop = ViewConfiguration.get(App.context).scaledTouchSlop // 拖动阈值
  val guideSize = AppResources.dimension(R.dimen.j1)
  val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) // 最大声音
  val maxBrightness = 1f
  val fastBackIcon = AppResources.drawable(R.drawable.ic_video_fast_back) // 快退图标
  val fastForwardIcon = AppResources.drawable(R.drawable.ic_video_fast_forward) // 快进图标
  val brightnessIcon = AppResources.drawable(R.drawable.ic_video_brightness) // 亮度图片
  val soundIcon = AppResources.drawable(R.drawable.ic_video_sound) // 声音图片

  /**
   * Stored through PreferenceDelegate with default false and set true right after the guide is
   * first shown, so later onCreate calls skip the guide.
   */
  private var hasShowGuide by PreferenceDelegate(false) // 全局是否已显示引导
  /**
   * Assigned only in onCreate when the intent has data; otherwise the activity finishes and
   * reading this lateinit property throws.
   */
  lateinit var videoUri: Uri // 视频地址
    private set
  var currentPosition = 0 // 当前播放位置
  /**
   * Zero means nothing to restore, so a video paused at position 0 is not sought back in onResume.
   */
  private var savedPosition = 0 // 退出时的播放位置
  private var isLocked = false // 是否锁定屏幕
  private var isDragging = false
  private var touchDownX = 0f // 手指点击位置 x 坐标
  private var startProgress = 0 // 拖动前位置
  private var touchDownY = 0f
  private var startVolume = 0
  private var lastSeekTime = 0L // 上次执行拖动跳转的时间

  /**
   * Created on first access, which is onResume's enable call, using the factory as the lazy
   * initializer.
   */
  val orientationController: OrientationController by lazy(OrientationControllerFactory(this))

  /**
   * Both lookups return findViewById(id) directly; nothing is cached, so each call searches the
   * view hierarchy again.
   */
  fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

  fun findCachedView(id: Int): View? = findViewById(id)

  private var state = State.IDLE

  override fun onConfigurationChanged(configuration: Configuration) {
    super.onConfigurationChanged(configuration)

    // The guide drawable was picked for the orientation at creation, so after a rotation it would
    // be the wrong one and is hidden instead.
    findViewById<ImageView>(R.id.fw).visibility = View.GONE // 隐藏模式旋转引导
  }

  @Suppress("DEPRECATION")
  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.b2)

    intent.apply {
      // apply is inline, so this return leaves onCreate itself; no listeners are registered and
      // nothing else is set up for an intent without data.
      if (data == null) {
        finish() // 没有视频直接退出
        return
      }

      window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 保持屏幕常亮

      // data was checked for null above, so the non-null assertion cannot fail here.
      videoUri = data!!

      if (savedBrightness >= 0) {
        window.attributes = window.attributes.apply {
          screenBrightness = savedBrightness // 设置屏幕亮度
        }
      }

      // 标题栏显示视频名称
      val title = extras?.getString("title") ?: URLUtil.guessFileName(videoUri.toString(), null, null)
      findViewById<TextView>(R.id.ma).text = title

      findViewById<VideoView>(R.id.nw).also {
        it.setVideoURI(videoUri)
      }

      // 第一次打开视频，显示引导提示
      if (!hasShowGuide) {
        findViewById<ImageView>(R.id.fw).visibility = View.VISIBLE
        // The portrait or landscape guide is chosen from the orientation at the moment onCreate
        // runs.
        findViewById<ImageView>(R.id.fw).setImageDrawable(AppResources.drawable(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.ic_video_guide_portrait else R.drawable.ic_video_guide_landscape))
        findViewById<ImageView>(R.id.fw).setOnClickListener(VideoPlayerClickListener(3, this@KTVideoActivity))
        hasShowGuide = true
      }

      findViewById<VideoView>(R.id.nw).start() // 播放视频
    }

    findViewById<FrameLayout>(R.id.dd).setOnClickListener(VideoPlayerClickListener(4, this@KTVideoActivity))
    findViewById<FrameLayout>(R.id.di).setOnClickListener(VideoPlayerClickListener(5, this@KTVideoActivity))
    findViewById<Button>(R.id.at).setOnClickListener(VideoPlayerClickListener(6, this@KTVideoActivity))

    findViewById<VideoView>(R.id.nw).setOnPreparedListener(PlayerPreparedListener(this)) // 视频加载完成
    findViewById<VideoView>(R.id.nw).setOnErrorListener(PlayerErrorListener(this)) // 出错
    findViewById<VideoView>(R.id.nw).setOnCompletionListener(PlayerCompletionListener(this)) // 播放完毕

    findViewById<ImageView>(R.id.ft).setOnClickListener(VideoPlayerClickListener(7, this@KTVideoActivity)) // 中间播放按钮点击
    findViewById<ImageView>(R.id.fx).setOnClickListener(VideoPlayerClickListener(8, this@KTVideoActivity))

    findViewById<FrameLayout>(R.id.dh).setOnClickListener(VideoPlayerClickListener(0, this@KTVideoActivity)) // 播放暂停按钮点击
    findViewById<FrameLayout>(R.id.dg).setOnClickListener(VideoPlayerClickListener(1, this@KTVideoActivity))

    // The bar runs on a 0–100 percent scale, not milliseconds; seekByGesture writes position * 100
    // / duration, e.g. 30000 of 120000 ms gives 25.
    findViewById<SeekBar>(R.id.i8).isEnabled = false
    findViewById<SeekBar>(R.id.i8).max = 100
    findViewById<SeekBar>(R.id.i8).setOnSeekBarChangeListener(PlayerSeekBarListener(this))

    findViewById<View>(R.id.n1).setOnClickListener(VideoPlayerClickListener(2, this@KTVideoActivity)) // 主体区域点击
    // The same view takes both a click and a touch listener, so taps and drags on the main area go
    // to different handlers.
    findViewById<View>(R.id.n1).setOnTouchListener(PlayerGestureListener(this)) // 主体区域 touch 监听
  }

  override fun onPause() {
    orientationController.getOrientationListener().disable() // 关闭方向感应

    // The position is saved only when playing, so a video already paused is not resumed in
    // onResume; the click lets the play/pause listener do the pausing.
    if (findViewById<VideoView>(R.id.nw).isPlaying) { // 页面不可见时暂停播放
      savedPosition = findViewById<VideoView>(R.id.nw).currentPosition // 保存播放进度
      findViewById<FrameLayout>(R.id.dh).performClick() // 调用播放暂停回调
    }

    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    orientationController.getOrientationListener().enable() // 开启方向感应

    if (savedPosition > 0) { // 页面可见时继续播放
      findViewById<VideoView>(R.id.nw).seekTo(savedPosition) // 从此位置恢复播放
      // The seek happens before the click, so playback resumes from savedPosition; clearing it
      // afterwards stops a later resume from repeating the restore.
      findViewById<FrameLayout>(R.id.dh).performClick() // 调用播放暂停回调
      savedPosition = 0
    }
  }

  private fun startBackgroundWork() {
    // Hands a PlayerBackgroundTask for this activity to App.executor().
    App.executor().execute(PlayerBackgroundTask(this))
  }

  enum class State {
    IDLE, // 默认，刚打开视频或没有用手指做出任何动作
    BACK_OR_FORWARD, // 拖动到快进/快退
    CHANGE_BRIGHTNESS, // 拖动到改变亮度
    CHANGE_SOUND, // 拖动到改变音量
  }

  /**
   * Bound to the main looper, so HideControlsCallback runs on the UI thread; message 0 is the only
   * message this file posts.
   */
  private val handler = Handler(Looper.getMainLooper(), HideControlsCallback(this)) // 隐藏操作区域

  // 延时自动隐藏操作区域
  private fun scheduleHideControls() {
    // Removing the pending message first restarts the five-second countdown instead of queueing
    // several hides.
    handler.removeMessages(0)
    handler.sendEmptyMessageDelayed(0, hideDelayMillis)
  }

  // 更新播放暂停按钮显示状态
  private fun updatePlayState() {
    // The centre button appears only when paused and no drag state is active, so it stays hidden
    // during a seek, brightness or volume gesture.
    findViewById<ImageView>(R.id.ft).visibility = if ((state == State.IDLE && !findViewById<VideoView>(R.id.nw).isPlaying)) View.VISIBLE else View.GONE
    findViewById<ImageView>(R.id.fy).setImageResource(if (findViewById<VideoView>(R.id.nw).isPlaying) R.drawable.ic_video_pause else R.drawable.ic_video_play)
  }

  private fun formatDuration(duration: Int): String {
    return TimeFormatter.format(duration)
  }

  @SuppressLint("SetTextI18n")
  private fun seekByGesture(event: MotionEvent, force: Boolean = false) {
    // VideoView reports a non-positive duration before it is prepared; this return also keeps the
    // percentage division below from dividing by zero.
    if (findViewById<VideoView>(R.id.nw).duration <= 0) {
      return
    }

    // One pixel moves 50 ms; e.g. startProgress 10000 with a 40 px drag right gives 10000 + 2000 =
    // 12000 ms, and a drag left gives a negative change.
    val change = (event.x - touchDownX) * 1000 / 20 // 每移动 20px 快进/快退 1 秒
    var position = (startProgress + change).toInt()
    // Clamps to 0..duration-1, e.g. duration 60000 and computed 65000 gives 59999, so a seek never
    // lands at or past the end.
    if (position < 0) {
      position = 0
    } else if (position >= findViewById<VideoView>(R.id.nw).duration) {
      position = findViewById<VideoView>(R.id.nw).duration - 1
    }

    // 更新快进/快退位置到文本区域
    findViewById<TextView>(R.id.m9).text = formatDuration(position)
    findViewById<TextView>(R.id.m7).text = "${findViewById<TextView>(R.id.m9).text}/${formatDuration(findViewById<VideoView>(R.id.nw).duration)}"
    findViewById<SeekBar>(R.id.i8).progress = position * 100 / findViewById<VideoView>(R.id.nw).duration

    // force skips the throttle, so a final seek always lands; otherwise at most one seekTo per 500
    // ms window while dragging.
    if (force || System.currentTimeMillis() - lastSeekTime > seekIntervalMillis) {
      lastSeekTime = System.currentTimeMillis()
      findViewById<VideoView>(R.id.nw).seekTo(position) // 视频快进/快退
    }
  }
}

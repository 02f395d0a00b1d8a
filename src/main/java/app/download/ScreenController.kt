package app.download

import android.app.Activity
import android.view.View
import android.view.WindowInsets

/**
 * Tells registered callbacks the height that the system bars cover at the bottom of an activity's
 * window, at once and whenever the window's insets change.
 */
object ScreenController {
    private val callbacks = HashMap<Activity, ArrayList<(Int) -> Unit>>()

    @JvmStatic
    fun register(activity: Activity, callback: (Int) -> Unit) {
        val list = callbacks.getOrPut(activity) { ArrayList() }
        if (!list.contains(callback)) list.add(callback)
        val decor = activity.window.decorView
        decor.setOnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
            callbacks[activity]?.toList()?.forEach { it(insets.systemWindowInsetBottom) }
            view.onApplyWindowInsets(insets)
        }
        callback(decor.rootWindowInsets?.systemWindowInsetBottom ?: 0)
    }

    @JvmStatic
    fun unregister(activity: Activity, callback: (Int) -> Unit) {
        val list = callbacks[activity] ?: return
        list.remove(callback)
        if (list.isEmpty()) {
            callbacks.remove(activity)
            activity.window.decorView.setOnApplyWindowInsetsListener(null)
        }
    }
}

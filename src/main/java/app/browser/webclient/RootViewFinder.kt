/*
 * Finds the view with id R.id.cc in the window root of the Activity hosting a WebViewGroup, as a
 * lazy initializer.
 */
package app.browser.webclient

import android.app.Activity
import android.view.ViewGroup
import com.quamevel.video.browser.R

class RootViewFinder(val host: WebViewGroup) : Function0<ViewGroup> {
    override fun invoke(): ViewGroup {
        val activity = host.context as Activity
        val decorView = activity.window.decorView.rootView as ViewGroup
        return decorView.findViewById(R.id.cc)
    }
}

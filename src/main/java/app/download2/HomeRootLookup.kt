/*
 * Returns the home fragment's current view, cast to the home root view type, each time it is
 * invoked.
 */
package app.download2

import com.quamevel.video.browser.home.view.KTViewHomeRoot

class HomeRootLookup(private val holder: HomeFragment) : () -> KTViewHomeRoot {
    override fun invoke(): KTViewHomeRoot {
        return holder.view as KTViewHomeRoot
    }
}

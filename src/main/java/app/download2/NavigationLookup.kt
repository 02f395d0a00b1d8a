/*
 * Finds the navigation view in the parent DownloadRootFragment's view on every call, returning
 * null when that view is not created.
 */
package app.download2

import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R

class NavigationLookup(private val owner: DownloadAllFragment) : () -> KTViewNavigation? {
    override fun invoke(): KTViewNavigation? {
        return (owner.parentFragment as DownloadRootFragment).view
            ?.findViewById<KTViewNavigation>(R.id.hm)
    }
}

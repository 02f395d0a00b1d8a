package app.common.kit.view

import android.app.Activity
import android.view.View

/** The navigation bar's default left (back) action: the hosting activity's back press. */
object NavigationClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        (view.context as? Activity)?.onBackPressed()
    }
}

package app.common.kit.view

import android.view.View

/** A click listener that hands the clicked view to a function. */
class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(v)
    }
}

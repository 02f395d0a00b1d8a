/*
 * Opens the scanner capture activity for a result, using the fixed request code below, so the
 * result returns to onActivityResult of the Activity that hosts the view.
 */
package app.download2

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zbar.lib.CaptureActivity

class OpenScannerAction(val view: View) : () -> Unit {
    override fun invoke() {
        view.context.let {
            val intent = Intent(it, CaptureActivity::class.java)
            // request code for the scan result
            (view.context as Activity).startActivityForResult(
                intent,
                61442
            )
        }
    }
}

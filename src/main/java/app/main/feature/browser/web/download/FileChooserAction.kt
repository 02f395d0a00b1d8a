package app.main.feature.browser.web.download

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.download.FileChooser

/**
 * Opens the picker for a page's file input, with the camera as another choice; the main activity
 * hands the result to FileChooser, which answers [callback].
 */
class FileChooserAction(
    private val callback: (Array<Uri>?) -> Unit,
    private val acceptType: String,
    private val multiple: Boolean,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        FileChooser.fileCallback = callback
        val content = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType(acceptType).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        val chooser = Intent.createChooser(content, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(FileChooser.INSTANCE.createCameraIntent()))
        activity.startActivityForResult(chooser, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 61443
    }
}

package app.home.popup

/** Fades the popup out. */
class DismissTask(private val popup: DownloadPopup) : Runnable {
    override fun run() {
        popup.dismiss()
    }
}

/*
 * Binds one row of the download list. It looks up the row's views once, colors them from app
 * resources, and wires the action icon, the row tap and the long press to their listeners. Those
 * listeners reach back through this holder for the bound download, the list adapter and the
 * download screen's root view. rootView finds that screen either by fragment tag or among the home
 * tab's child fragments, and it holds the navigation bar and selection layout that selection mode
 * changes.
 */
package app.home.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.download.list.DownloadListAdapter
import app.download2.DownloadRootFragment
import app.video.config.TabManager
import app.core.res.AppResources
import com.quamevel.downloader.KTDownloadBean
import com.quamevel.video.browser.KTActivityMain
import com.quamevel.video.browser.R
import peldenia.view.list.holder.BaseViewHolder

class DownloadViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.b8) {

    @JvmField val thumbnail = itemView.findViewById<ImageView>(R.id.ep)
    @JvmField val downloadTitleTv = itemView.findViewById<TextView>(R.id.kg)
    @JvmField val downloadProgressPb = itemView.findViewById<ProgressBar>(R.id.hu)
    @JvmField val downloadSizeTv = itemView.findViewById<TextView>(R.id.kd)
    @JvmField val downloadStatusTv = itemView.findViewById<TextView>(R.id.kf)
    @JvmField val downloadActionIv = itemView.findViewById<ImageView>(R.id.eo)

    val downloadAdapter: DownloadListAdapter
        get() = adapter as DownloadListAdapter

    /**
     * Null while the holder is not attached to a list. The list's context must be the main
     * activity, or the cast throws; the lookup runs again on every access.
     */
    val rootView: View?
        get() {
            val parentLayout = recyclerView ?: return null
            val context = parentLayout.context as KTActivityMain
            // Find fragment
            val downloadFragment =
                context.supportFragmentManager.findFragmentByTag("settings")
            // When the fragment tagged "settings" is missing or is not a DownloadRootFragment, the
            // first DownloadRootFragment among the home fragment's children is used instead; if
            // none exists, the result is null.
            val fragment = if (downloadFragment !is DownloadRootFragment) {
                TabManager.tabFragment?.homeFragment?.childFragmentManager?.fragments?.find {
                    it is DownloadRootFragment
                } as DownloadRootFragment?
            } else {
                downloadFragment
            }
            return fragment?.view
        }

    val selectionLayout: LinearLayout?
        get() = rootView?.findViewById(R.id.gr)

    /** The list this row is in, padded at the bottom while the selection bar shows. */
    val containerView: ViewGroup?
        get() = recyclerView

    /**
     * Casts the bound item, so it is valid only while a download bean is bound.
     */
    val downloadBean: KTDownloadBean
        get() = item as KTDownloadBean

    init {
        downloadTitleTv.setTextColor(AppResources.getColor(R.color.color_text_default))
        downloadProgressPb.progressDrawable =
            AppResources.getDrawable(R.drawable.drawable_progress_download)
        downloadSizeTv.setTextColor(AppResources.getColor(R.color.color_text_sub))
        downloadStatusTv.setTextColor(AppResources.getColor(R.color.color_text_sub))
        // The action icon listener also keeps the parent group, whose context builds its network
        // warning dialog.
        downloadActionIv.setOnClickListener(DownloadActionClick(this, parent))
        itemView.setOnClickListener(OpenItemClickListener(this))
        itemView.setOnLongClickListener(SelectionModeLongClick(this))
    }
}

/*
 * Binds the video list in VideoPopupWindow's recycler. Rows whose view type equals the popup's
 * videoType use the video row layout. Their play, whole-row and delete taps are routed through
 * ClickAction with the holder and this adapter. Any other type becomes a footer holding the
 * popup's shared ad wrapper. Items come from VideoListProvider.INSTANCE, and the footer row exists
 * only while the popup's ad view is not loading.
 */
package app.browser.web.menu

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browser.web.menu.VideoPopupWindow.KTHolderVideo
import unnamed.ClickAction
import app.downloader.FileSizeFormatter
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTVideoItem
import peldenia.view.list.adapter.BaseRecyclerAdapter
import peldenia.view.list.holder.BaseViewHolder

/**
 * 视频列表Adapter
 */
class VideoListAdapter(val popup: VideoPopupWindow) : BaseRecyclerAdapter<RecyclerView.ViewHolder, KTVideoItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseViewHolder
        // Only popup.videoType gets a video row. Any other view type falls through to the footer.
        if(viewType == popup.videoType){
            val root =
                android.view.LayoutInflater.from(popup.activity).inflate(R.layout.bh, parent, false)
            holder = KTHolderVideo(root)
            // Action codes are 0 for play, 1 for a tap on the whole row (download) and 2 for delete.
            holder.playView.setOnClickListener(ClickAction(0, holder, this))
            holder.deleteView.setOnClickListener(ClickAction(2, holder, this))
            holder.itemFrame.setOnClickListener(ClickAction(1, holder, this))
        } else {
            // There is a single wrapper per popup. The footer holder wraps that same view, and it
            // is set to span the full width with wrap-content height.
            val footer = popup.wrapperLayout
            footer.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder = BaseViewHolder(footer)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: BaseViewHolder = holder as BaseViewHolder
        if (viewHolder is KTHolderVideo) {
            // The item comes from the data stored on the holder, not from the position argument.
            val kt = viewHolder.getData() as KTVideoItem
            viewHolder.nameView.text = kt.name
            // The size line shows only for a positive size. A zero or negative size hides it.
            if (kt.size > 0) {
                viewHolder.sizeView.visibility = View.VISIBLE
                viewHolder.sizeView.text = FileSizeFormatter.format(kt.size)
            } else {
                viewHolder.sizeView.visibility = View.GONE
            }
        }  else {//footer是占位都不做处理
            println()
        }

    }

    override fun getItemCount(): Int {
        // A null list counts as zero items. One extra footer row is added when the ad view
        // is not loading.
        return (items?.size ?: 0) + (if (!popup.popupContent.isLoading) 1 else 0)
    }

    override fun getDataSource(): () -> ArrayList<KTVideoItem>? {
        return VideoListProvider.INSTANCE
    }

    /**
     * Take 3 items with the ad not loading. itemCount is 4, so position 3 is the footer and
     * positions 0–2 are videos. While the ad is loading, itemCount is 3 and every row is a video.
     */
    override fun getItemViewType(position: Int): Int {
        //存在footer时
        if (!popup.popupContent.isLoading) {
            //true代表是最后一项
            if (position == itemCount - 1) {
                //最后一项是footer
                return popup.footerType
            }
        }
        return popup.videoType
    }
}

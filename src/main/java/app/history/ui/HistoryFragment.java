/*
 * Hosts the history list. initView attaches a HistoryAdapter to the recycler, wires the
 * navigation's left and right clicks to VideoListFragmentAction with 0 and 1, and wires the
 * confirm text view to DeleteClickListener. A back press in select mode is turned into a right
 * navigation click. Views are reached through findCachedView, whose cache is emptied when the view
 * is destroyed.
 */
package app.history.ui;

import android.view.View;
import android.widget.TextView;

import app.browser.history.adapter.HistoryAdapter;
import app.event.EventCodes;
import peldenia.view.list.adapter.BaseRecyclerAdapter;
import app.core.ui.fragment.BaseFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevel.peldenia.bean.KTEventInfo;
import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;

import java.util.HashMap;

import unnamed.VideoListFragmentAction;

public final class HistoryFragment extends BaseFragment {
	public final HistoryAdapter historyState = new HistoryAdapter();
	/**
	 * Raw map from view id to View. It is created lazily and cleared in onDestroyView and
	 * clearViewCache, so a recreated view is looked up afresh.
	 */
	public HashMap viewCache;

	@Override
	public boolean onBackPressed() {
		// In select mode the press is consumed: the right navigation click runs and true is
		// returned without calling the superclass.
		if (historyState.getSelectMode()) {
			((KTViewNavigation) findCachedView(R.id.hm)).performRightClick();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public int getLayoutId() {
		return R.layout.aj;
	}

	@Override
	public String getFragmentTag() {
		return "KTFragmentHistory";
	}

	@Override
	public void initView(View view) {
		com.quamevel.peldenia.view.list.KTViewRecycler recycler = (KTViewRecycler) this.findCachedView(R.id.i6);
		recycler.setAdapter(this.historyState);
		((com.quamevel.peldenia.view.KTViewNavigation) this.findCachedView(R.id.hm)).setLeftClickListener(new VideoListFragmentAction(0, this));
		((com.quamevel.peldenia.view.KTViewNavigation) this.findCachedView(R.id.hm)).setRightClickListener(new VideoListFragmentAction(1, this));
		((TextView) this.findCachedView(R.id.kt)).setOnClickListener(new DeleteClickListener(this));
	}

	// Looks up a view of the fragment's root once and caches it by id
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}
		// Ids are boxed to Integer keys. A cached null from a failed findViewById reads as a miss,
		// so that id is looked up again on the next call.
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = getView();
			// Before the view exists or after it is gone, getView is null and nothing is cached.
			if (root == null) {
				return null;
			}
			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void onEvent(KTEventInfo info) {
		int code = info.getCode();
		EventCodes.EventCode eventCode = EventCodes.EventCode.INSTANCE;
		int historyChanged = EventCodes.EventCode.HISTORY_CHANGED;
		// Only HISTORY_CHANGED reloads the list, and only when the recycler and its adapter both
		// exist.
		if (code == historyChanged) {
			RecyclerView list = (RecyclerView) findCachedView(R.id.i6);
			if (list != null) {
				RecyclerView.Adapter adapter = list.getAdapter();
				if (adapter != null) {
					((BaseRecyclerAdapter) adapter).refresh(true);
				}
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	@Override
	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}
}

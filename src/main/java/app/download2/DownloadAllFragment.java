/*
 * Fragment that lists all downloads. It binds a DownloadListAdapter to the recycler and watches
 * the downloads content URI with a ContentObserver. It wires the bottom bar's delete, rename and
 * info buttons to listeners that read the adapter's checked rows. Leaving select mode, by back
 * press or by hiding the fragment, clears the checked states, hides the bottom bar and zeroes the
 * list padding. The observer and download listener are released in onDestroy.
 */
package app.download2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewNavigation;
import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;

import app.App;
import app.core.ui.fragment.BaseFragment;
import app.core.download.manager.DownloadManager;
import app.download2.DownloadUpdateListener;
import app.core.DownloadUris;
import app.download.list.DownloadListAdapter;
import app.core.res.AppResources;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Collection;
import java.util.HashMap;

public final class DownloadAllFragment extends BaseFragment {

	/**
	 * Shared with the click listeners, which read items and checked positions from it.
	 */
	public final DownloadListAdapter adapter = new DownloadListAdapter();

	/**
	 * Maps a view id to its View. It is created on the first lookup and emptied in onDestroyView
	 * and clearFindViewCache.
	 */
	public HashMap viewCache;

	/**
	 * Computed by NavigationLookup on the first getValue and reused after that.
	 */
	public final Lazy<KTViewNavigation> navigationBarDelegate = LazyKt.lazy(new NavigationLookup(this));

	/**
	 * Runs on the app handler. It is registered in onViewCreated and unregistered in onDestroy.
	 */
	public final ContentObserver contentObserver = new DownloadContentObserver(this, App.instance.getHandler());

	public final DownloadUpdateListener downloadListener = new DownloadUpdateListener(this);

	@Override
	public int getLayoutResId() {
		return R.layout.af;
	}

	@Override
	public String getFragmentName() {
		return "KTFragmentDownloadAll";
	}

	public final KTViewNavigation getNavigationBar() {
		Lazy<KTViewNavigation> delegate = navigationBarDelegate;
		KProperty property = delegates[0];
		return delegate.getValue();
	}

	@Override
	public boolean onBackPressed() {
		// In select mode, back exits that mode and consumes the event by returning true; otherwise
		// the base class decides.
		if (adapter.getSelectMode()) {
			adapter.setSelectMode(false);

			KTViewNavigation navi = getNavigationBar();
			if (navi != null) {
				navi.setLeftDrawable(null);
			}

			// Leaving select mode puts the add icon back on the right of the navigation bar.
			getNavigationBar().setRightDrawable(AppResources.get_drawable$default(AppResources.INSTANCE, R.drawable.ic_global_add, 0, 2, null));

			LinearLayout bottomLy = (LinearLayout) findViewByIdCached(R.id.gr);
			bottomLy.setVisibility(View.GONE);
			bottomLy.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b));
			KTViewRecycler lv = (KTViewRecycler) findViewByIdCached(R.id.i6);
			lv.setPaddingRelative(0, 0, 0, 0);

			adapter.checkedStates.clear();

			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onViewCreated(View view) {
		KTViewRecycler lv = (KTViewRecycler) findViewByIdCached(R.id.i6);
		lv.setAdapter(this.adapter);

		Context context = App.instance.getContext();
		ContentResolver contentResolver = context.getContentResolver();
		// notifyForDescendants is true, so changes to individual records under /downloads also
		// reach the observer.
		Uri file = Uri.parse("content://" + DownloadUris.Companion.getAUTHORITY() + "/downloads");
		contentResolver.registerContentObserver(file, true, contentObserver);

		Collection items = this.adapter.items;
		// Only an adapter that already holds items is refreshed here; null or empty items skip the
		// call.
		if (items != null && !items.isEmpty()) {
			adapter.refresh(false);
		}

		TextView deleteBtn = (TextView) findViewByIdCached(R.id.k2);
		deleteBtn.setOnClickListener(new DeleteButtonClickListener(this, view));

		TextView renameBtn = (TextView) findViewByIdCached(R.id.kc);
		renameBtn.setOnClickListener(new RenameDownloadClickListener(this));

		TextView infoBtn = (TextView) findViewByIdCached(R.id.k4);
		infoBtn.setOnClickListener(new DownloadInfoClickListener(this));
	}

	public View findViewByIdCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(id);
		// A missing id, or one cached as null, is looked up again. Before the view exists, or
		// after it is destroyed, getView() is null and null is returned without caching.
		if (view == null) {
			View rootView = getView();
			if (rootView == null) {
				return null;
			}
			view = rootView.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DownloadManager.removeListener(downloadListener);
		App.instance.getContext().getContentResolver().unregisterContentObserver(contentObserver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the destroyed hierarchy, so the cache is emptied so they are
		// not returned once the view is recreated.
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment drops the selection without the navigation-bar changes or animation
		// that onBackPressed applies.
		if (hidden) {
			this.adapter.checkedStates.clear();
			this.adapter.setSelectMode(false);
			KTViewRecycler lv = (KTViewRecycler) this.findViewByIdCached(R.id.i6);
			lv.setPaddingRelative(0, 0, 0, 0);
			LinearLayout bottomLy = (LinearLayout) this.findViewByIdCached(R.id.gr);
			bottomLy.setVisibility(View.GONE);
		}
	}

	@Override
	public void clearFindViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	/**
	 * Kotlin property metadata for navigationBar, read as index 0 in getNavigationBar.
	 */
	public static final KProperty[] delegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DownloadAllFragment.class), "navigationBar", "getNavigationBar()Lcom/quamevel/peldenia/view/KTViewNavigation;"))};
}

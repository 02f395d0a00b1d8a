package app.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.push.event.EventCenter;

import com.quamevel.peldenia.bean.KTEventInfo;

/**
 * Base of the app's fragments: inflates getLayoutId(), hands the view to onViewCreated(View) (whose
 * default is initView), receives the event bus's posts while alive, passes the back key down to its
 * visible children and tells subclasses when it is shown or hidden. Subclasses name the layout, the
 * name and the view-cache reset in several ways; each name falls back to the next.
 */
public abstract class BaseFragment extends Fragment implements EventCenter.Receiver {

    /** True from onViewCreated until the view is destroyed. */
    public boolean isReady;

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return layoutId();
    }

    public int layoutId() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    public String getFragmentTag() {
        return getFragmentName();
    }

    public String getFragmentName() {
        return fragmentName();
    }

    public String fragmentName() {
        return getLogTag();
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void onViewCreated(View view) {
        initView(view);
    }

    public void initView(View view) {
    }

    @Override
    public void onEvent(KTEventInfo info) {
    }

    /**
     * Returns true when the back key was used; by default a visible child fragment gets it first. A
     * pager's page counts as visible only while it is the current one (its user-visible hint).
     */
    public boolean onBackPressed() {
        if (!isAdded()) {
            return false;
        }
        java.util.List<Fragment> children = getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            if (child instanceof BaseFragment && child.isVisible() && child.getUserVisibleHint() && ((BaseFragment) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /** Called with the hidden state when the fragment is shown or hidden. */
    public void onVisibilityChanged(boolean hidden) {
    }

    /** Called with true when the fragment becomes visible to the user and false when it stops being. */
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
    }

    public void clearFindViewByIdCache() {
        clearFindViewCache();
    }

    public void clearFindViewCache() {
        clearViewCache();
    }

    public void clearViewCache() {
    }

    public View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        isReady = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(hidden);
        onUserVisibilityChanged(!hidden);
    }

    @Override
    public void onDestroyView() {
        isReady = false;
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onDestroy() {
        EventCenter.unregister(this);
        super.onDestroy();
    }
}

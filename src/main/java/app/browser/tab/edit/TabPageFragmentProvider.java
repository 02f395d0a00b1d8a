package app.browser.tab.edit;

import app.browser.web.fragment.WebFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabPageFragmentProvider extends Lambda implements Function0 {
    public final TabFragment fragment;

    @Override
    public Object invoke() {
        // Builds a new WebFragment on each call and passes it the tab fragment's own arguments,
        // which hold tab_flag and tab_index.
        androidx.fragment.app.Fragment webFragment = new WebFragment();
        webFragment.setArguments(this.fragment.getArguments());
        return webFragment;
    }

    public TabPageFragmentProvider(TabFragment tabFragment) {
        super(0);
        this.fragment = tabFragment;
    }
}

package app.browser.tab.edit;

import app.browser.web.fragment.WebFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabPageFragmentProvider extends Lambda implements Function0 {
    public final TabFragment fragment;

    @Override
    public Object invoke() {
        // Builds a new WebFragment on each call and passes it the same bundle i that holds
        // tab_flag and tab_index.
        androidx.fragment.app.Fragment webFragment2 = new WebFragment();
        webFragment2.setArguments(this.fragment.getArguments());
        return webFragment2;
    }

    public TabPageFragmentProvider(TabFragment tabFragment) {
        super(0);
        this.fragment = tabFragment;
    }
}

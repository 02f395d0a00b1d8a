/*
 * Resolves the web view group of the tab that a TabFragment shows. The fragment's flag picks the
 * privacy or the normal tab list in TabManager, and its index picks the entry. Any exception
 * during the lookup, such as an index out of range, is logged with the flag and index, and a new
 * WebViewGroup is returned instead of propagating the error.
 */
package app.browser.tab.edit;

import app.video.browser.ui.tab.model.TabItem;
import app.browser.webclient.WebViewGroup;
import app.util.CommonHelpers;
import app.video.config.TabManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrentWebViewProvider extends Lambda implements Function0 {
    public final TabFragment fragment;

    @Override
    public Object invoke() {
        try {
            return TabFragment.getTabFlagOf(this.fragment)
                    ? ((TabItem) TabManager.instance.getPrivacyTabs().get(TabFragment.getTabIndexOf(this.fragment))).webViewGroup
                    : ((TabItem) TabManager.instance.getNormalTabs().get(TabFragment.getTabIndexOf(this.fragment))).webViewGroup;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("getWebView error, flag=");
            builder.append(TabFragment.getTabFlagOf(this.fragment));
            builder.append(", index=");
            builder.append(TabFragment.getTabIndexOf(this.fragment));
            CommonHelpers.log(builder.toString());
            // The fallback group is not put into TabManager, so each failed call builds another
            // one.
            return new WebViewGroup(this.fragment.requireContext());
        }
    }

    public CurrentWebViewProvider(TabFragment tabFragment) {
        super(0);
        this.fragment = tabFragment;
    }
}

/*
 * Finds the WebViewGroup for the host fragment's tab. The tab flag chooses between TabManager's
 * privacy tab list and its regular tab list, and the tab index picks the TabItem whose group is
 * returned.
 */
package app.browser.web.fragment;

import app.video.browser.ui.tab.model.TabItem;
import app.browser.webclient.WebViewGroup;
import app.video.config.TabManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util.CommonHelpers;

public final class WebViewFunction extends Lambda<WebViewGroup> implements Function0<WebViewGroup> {
    public final WebFragment host;

    @Override
    public WebViewGroup invoke() {
        WebViewGroup webViewGroup;
        try {
            // When the flag is true, getPrivacyTabs is used; otherwise getTabs is used. For
            // example, flag false and index 2 returns the group of the third regular tab.
            if (WebFragment.tabFlag(host)) {
                webViewGroup = ((TabItem) TabManager.INSTANCE.getPrivacyTabs().get(WebFragment.tabIndex(host))).webViewGroup;
            } else {
                webViewGroup = ((TabItem) TabManager.INSTANCE.getTabs().get(WebFragment.tabIndex(host))).webViewGroup;
            }
        } catch (Exception e) {
            // Any lookup failure, such as an index out of range, logs flag and index and falls back
            // to a new page group.
            CommonHelpers.log(CommonHelpers.stringBuilderOf("getWebView error, flag=").append(WebFragment.tabFlag(host)).append(", index=").append(WebFragment.tabIndex(host)).toString());
            // The fallback group is built from requireContext(), which throws if the fragment is
            // not attached. This code does not add it to any tab list.
            webViewGroup = new WebViewGroup(host.requireContext());
        }
        return webViewGroup;
    }

    public WebViewFunction(WebFragment host) {
        super(0);
        this.host = host;
    }
}

package app.browser.web.fragment;

import app.video.browser.ui.tab.model.TabItem;
import app.browser.webclient.WebViewGroup;
import app.video.config.TabManager;
import f.c.a.a_2;
import collections.util.i;
import app.util.CommonHelpers;

public final class WebViewFunction extends i implements a_2 {
    public final WebFragment host;

    @Override
    public Object b() {
        WebViewGroup webViewGroup;
        try {
            // tabFlag picks the flag tab list, otherwise the regular tab list, and tabIndex
            // indexes into it.
            if (WebFragment.tabFlag(host)) {
                webViewGroup = ((TabItem) TabManager.INSTANCE.getFlagTabs().get(WebFragment.tabIndex(host))).webViewGroup;
            } else {
                webViewGroup = ((TabItem) TabManager.INSTANCE.getTabs().get(WebFragment.tabIndex(host))).webViewGroup;
            }
        } catch (Exception e) {
            // Any lookup failure, such as an index out of range, logs flag and index and ends the
            // process with exit status 0.
            c.a.a.a_2.a(CommonHelpers.stringBuilderOf("getWebView error, flag=").append(WebFragment.tabFlag(host)).append(", index=").append(WebFragment.tabIndex(host)).toString());
            System.exit(0);
            webViewGroup = new WebViewGroup(host.i());
        }
        return webViewGroup;
    }

    public WebViewFunction(WebFragment host) {
        super(0);
        this.host = host;
    }
}

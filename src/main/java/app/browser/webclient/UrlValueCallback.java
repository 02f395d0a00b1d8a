/*
 * Takes the string result of a script evaluation, strips any leading and trailing double quotes,
 * and stores it on the tab as lastTouchImageUrl. The value becomes empty when it does not start
 * with http. When the tab reports a link, image or WTAI touch, it asks the web view for the
 * focused node's href with a message from the tab's handler.
 */
package app.browser.webclient;

import android.os.Message;
import android.webkit.ValueCallback;

public final class UrlValueCallback implements ValueCallback<String> {
    public final BrowserWebView webView;
    public final WebViewGroup tab;

    @Override
    public void onReceiveValue(String value) {
        CharSequence sequence = value;
        WebViewGroup tab = this.tab;

        // Trim surrounding quotes from the script result
        char[] chars = new char[]{'\"'};
        int end = sequence.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            char ch = sequence.charAt(!startFound ? start : end);

            int index = 0;
            int length = chars.length;
            // Linear search of chars. index -1 means ch is not a quote.
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                if (ch == chars[index]) {
                    break;
                }
                ++index;
            }

            boolean match = index >= 0;
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                } else {
                    end--;
                }
            }
        }
        String imageStr = sequence.subSequence(start, end + 1).toString();

        if (!imageStr.startsWith("http")) {
            imageStr = "";
        }

        tab.lastTouchImageUrl = imageStr;
        if (WebViewGroup.isLinkOrImageTouch(this.tab) || WebViewGroup.isWtaiLink(this.tab)) {
            Message message = this.tab.webHandler.obtainMessage();
            webView.requestFocusNodeHref(message);
        }
    }

    public UrlValueCallback(BrowserWebView webView, WebViewGroup tab) {
        this.webView = webView;
        this.tab = tab;
    }
}

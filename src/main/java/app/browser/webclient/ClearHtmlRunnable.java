/*
 * Blanks the currently shown web view by running a script that empties document.body.innerHTML;
 * when the holder's multi-list has no current view, nothing happens.
 */
package app.browser.webclient;

import android.webkit.WebView;

public final class ClearHtmlRunnable implements Runnable {

	public final BrowserWebClient holder;

	public ClearHtmlRunnable(BrowserWebClient browserWebClient) {
		this.holder = browserWebClient;
	}

	@Override
	public final void run() {
		WebView webView = this.holder.webView.getMultiList().getCurrentView();
		if (webView != null) {
			webView.evaluateJavascript("document.body.innerHTML=''", null);
		}
	}
}

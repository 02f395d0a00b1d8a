/*
 * Counts one more adblock pass on the owner's web view and cancels any pending adblock runnable.
 * Unless the view is dirty, it reposts the runnable 3 seconds later.
 */
package app.browser.webclient;

public final class AutoHideTask implements Runnable {
	public final BrowserWebClient owner;

	@Override
	public final void run() {
		WebViewGroup webView = owner.webView;
		webView.adblockCount++;
		webView.webHandler.removeCallbacks(webView.adblockRunnable);
		if (!webView.dirty) {
			webView.webHandler.postDelayed(webView.adblockRunnable, 3000L);
		}
	}

	public AutoHideTask(BrowserWebClient owner) {
		this.owner = owner;
	}
}

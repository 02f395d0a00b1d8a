/*
 * Forwards WebView download requests to the owning BrowserWebView's event handler, passing url,
 * user agent, content disposition, MIME type and length through unchanged.
 */
package app.browser.webclient;

import android.webkit.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadListenerImpl implements DownloadListener {

	public final BrowserWebView owner;

	public DownloadListenerImpl(BrowserWebView sslErrorState) {
		this.owner = sslErrorState;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		WebViewEventHandler webViewEventHandler = owner.eventHandler;
		// With no event handler set, the download is dropped silently. Otherwise each string is
		// checked for null, so a null argument throws before the handler runs.
		if (webViewEventHandler != null) {
			Intrinsics.checkExpressionValueIsNotNull(url, "url");
			Intrinsics.checkExpressionValueIsNotNull(userAgent, "userAgent");
			Intrinsics.checkExpressionValueIsNotNull(contentDisposition, "contentDisposition");
			Intrinsics.checkExpressionValueIsNotNull(mimetype, "mimetype");
			webViewEventHandler.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
		}
	}
}

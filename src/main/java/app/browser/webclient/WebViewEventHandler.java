/*
 * Declares, as public overridable methods, the web view events a handler receives: navigation,
 * page lifecycle, resource interception, URL blocking, custom views, windows, titles, icons,
 * downloads, file choosing and geolocation prompts. It also holds an enabled flag with its setter.
 */
package app.browser.webclient;

import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewEventHandler {
	/** Whether the handler is switched on; the delayed first load of the home page switches it off. */
	public boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Same parameters as WebViewClient.shouldOverrideUrlLoading, where returning true means the
	 * host handles the navigation instead of the WebView.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		throw null;
	}

	public void onWindowFocus(boolean hasFocus) {
		throw null;
	}

	/**
	 * Takes only the URL string. In WebViewClient.shouldInterceptRequest, a null
	 * WebResourceResponse lets the WebView load the resource itself.
	 */
	public WebResourceResponse interceptRequest(String url) {
		throw null;
	}

	public boolean isUrlBlocked(String url) {
		throw null;
	}

	public void onUpdateVisitedHistory(String url) {
		throw null;
	}

	public void onPageStarted(String url) {
		throw null;
	}

	public void onLoadResource(String url) {
		throw null;
	}

	public void onPageCommitVisible(String url) {
		throw null;
	}

	public void onReceivedError() {
		throw null;
	}

	public void onHideCustomView() {
		throw null;
	}

	/**
	 * Same parameters as WebChromeClient.onShowCustomView. The CustomViewCallback is what ends the
	 * custom view when called.
	 */
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		throw null;
	}

	public void onReceivedTitle(String title) {
		throw null;
	}

	public void onCloseWindow() {
		throw null;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		throw null;
	}
	/**
	 * The callback is typed ValueCallback<?>, so it can carry the Uri array results that
	 * FileChooserCallback delivers.
	 */
	public void onShowFileChooser(ValueCallback<?> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		throw null;
	}

	public void onReceivedIcon(WebView view) {
		throw null;
	}
	/**
	 * In the WebChromeClient API, the callback is invoked with the origin and an allow decision.
	 */
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		throw null;
	}
	public void onPageFinished(String url) {
		throw null;
	}
	/**
	 * Same parameters as WebChromeClient.onCreateWindow, where resultMsg must be sent back
	 * carrying the new WebView.
	 */
	public void onCreateWindow(WebView parentWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		throw null;
	}
}

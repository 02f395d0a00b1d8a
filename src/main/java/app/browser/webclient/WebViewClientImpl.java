/*
 * Adapts WebViewClient callbacks for a BrowserWebView. Page start, finish, commit, resource loads
 * and history updates with a non-null url are forwarded to the owner's eventHandler. The owner's
 * hasError flag is cleared when a page starts and set on a load error. SSL errors are collected in
 * the owner's pendingHandlers and resolved together by one decision tracked in owner.state. URL
 * overrides ignore navigation while the owner is paused, send non-web schemes to
 * owner.openExternal, and otherwise let the handler block a URL.
 */
package app.browser.webclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.res.AppResources;
import app.push.popup.ConfirmDialog;
import app.screen.Logger;
import app.video.config.TabManager;

import com.quamevel.video.browser.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import unnamed.SslErrorAction;

public final class WebViewClientImpl extends WebViewClient {

	public final BrowserWebView owner;
	public final Context context;

	public WebViewClientImpl(BrowserWebView sslErrorState, Context context) {
		super();
		this.owner = sslErrorState;
		this.context = context;
	}

	@Override
	public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
		if (url != null) {
			WebViewEventHandler webViewEventHandler = owner.eventHandler;
			if (webViewEventHandler != null) {
				webViewEventHandler.onUpdateVisitedHistory(url);
			}
			// On API levels up to and including M, each history update is also reported to the
			// handler as commit-visible.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
				WebViewEventHandler handler = owner.eventHandler;
				if (handler != null) {
					handler.onPageCommitVisible(url);
				}
			}
		}
	}

	@Override
	public void onLoadResource(WebView webView, String url) {
		super.onLoadResource(webView, url);
		if (url != null) {
			WebViewEventHandler webViewEventHandler = owner.eventHandler;
			if (webViewEventHandler != null) {
				webViewEventHandler.onLoadResource(url);
			}
		}
	}

	@Override
	public void onPageCommitVisible(WebView webView, String url) {
		super.onPageCommitVisible(webView, url);
		if (url != null) {
			WebViewEventHandler webViewEventHandler = owner.eventHandler;
			if (webViewEventHandler != null) {
				webViewEventHandler.onPageCommitVisible(url);
			}
		}
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		if (url != null) {
			WebViewEventHandler webViewEventHandler = owner.eventHandler;
			if (webViewEventHandler != null) {
				webViewEventHandler.onPageFinished(url);
			}
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		// The flag is cleared before forwarding, so the new page starts error-free;
		// onReceivedError sets it again.
		owner.hasError = false;
		if (url != null) {
			WebViewEventHandler webViewEventHandler = owner.eventHandler;
			if (webViewEventHandler != null) {
				webViewEventHandler.onPageStarted(url);
			}
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		owner.hasError = true;
		WebViewEventHandler webViewEventHandler = owner.eventHandler;
		if (webViewEventHandler != null) {
			webViewEventHandler.onReceivedError();
		}
	}

	@Override
	public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
		if (sslErrorHandler == null || sslError == null) return;
		// Every handler is queued first, so a decision made later can resolve all queued requests
		// at once.
		owner.pendingHandlers.add(sslErrorHandler);
		// ask the user once; later errors follow the answer given
		if (owner.state == owner.promptState) {
			Context context = this.context;
			// The dialog needs an Activity. A null context throws here, and a context that is not
			// an Activity fails the cast.
			if (context == null) throw null;
			ConfirmDialog confirmDialog = new ConfirmDialog((Activity) context);
			confirmDialog.title = AppResources.strings.getString(R.string.str_web_ssl_warning_title);
			confirmDialog.message = AppResources.strings.getString(R.string.str_web_ssl_warning_body);
			confirmDialog.setCancelable(false);
			confirmDialog.setPositiveText(AppResources.strings.getString(R.string.str_global_continue));
			// The two actions differ only in their first argument, 0 for continue and 1 for the
			// negative choice, and both receive this client.
			confirmDialog.positiveAction = new SslErrorAction(0, this);
			confirmDialog.negativeAction = new SslErrorAction(1, this);
			confirmDialog.show();
			// In the prompted state, later errors match no branch below, so they only wait in
			// pendingHandlers.
			owner.state = owner.promptedState;
		} else if (owner.state == owner.proceedState) {
			// After continue was chosen, a new error proceeds at once together with anything still
			// queued. The queue is then emptied so that no handler is answered twice.
			for (SslErrorHandler pending : owner.pendingHandlers) {
				pending.proceed();
			}
			owner.pendingHandlers.clear();
		} else if (owner.state == owner.cancelState) {
			// After the negative choice, every queued handler is cancelled and the queue is
			// emptied in the same way.
			for (SslErrorHandler pending : owner.pendingHandlers) {
				pending.cancel();
			}
			owner.pendingHandlers.clear();
		}
		WebViewEventHandler webViewEventHandler = owner.eventHandler;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
		// A null url or a missing handler returns null, which lets WebView load the resource
		// normally.
		if (url == null) return null;
		WebViewEventHandler webViewEventHandler = owner.eventHandler;
		return webViewEventHandler != null ? webViewEventHandler.interceptRequest(url) : null;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		// Returning true stops WebView from loading, so while the owner is paused every navigation
		// is swallowed.
		if (owner.paused) {
			Logger.instance.debug("webView onPaused, ignore url override");
			return true;
		}
		WebViewEventHandler webViewEventHandler = owner.eventHandler;
		// If the handler answers true, the method ends with true further down. The checks inside
		// run only when there is no handler or the handler declines.
		if (webViewEventHandler == null || !webViewEventHandler.shouldOverrideUrlLoading(webView, webResourceRequest)) {
			try {
				if (webResourceRequest == null) throw null;
				Uri uri = webResourceRequest.getUrl();
				Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
				String scheme = uri.getScheme();
				// startsWith with ignoreCase false is a case-sensitive prefix test, so https
				// counts as in-browser, as does any scheme beginning with file or content. A
				// scheme such as mailto or intent goes outside.
				if (scheme != null
					&& !StringsKt.startsWith(scheme, "http", false)
					&& !StringsKt.startsWith(scheme, "file", false)
					&& !StringsKt.startsWith(scheme, "content", false)) {
					if (!webResourceRequest.hasGesture()) {

						//has been requested before
						ArrayList<String> urlRequestedMap = TabManager.hostRegistry.getHosts();
						String host = uri.getHost();
						if (host != null) {
							if (urlRequestedMap.contains(host)) {
								Logger.instance.debug("ignore scheme request");
								return true;
							}

							//remember this host
							TabManager.hostRegistry.getHosts().add(host);
						} else {
							// Without a host there is nothing to remember, so the request is ignored.
							return true;
						}
					}
					owner.openExternal(uri);
					return true;
				}
			} catch (Exception e) {
			}
			if (webResourceRequest == null) {
				throw null;
			}
			String url = webResourceRequest.getUrl().toString();
			if (owner.paused) {
				Logger.instance.debug("webView onPaused, ignore url override");
			} else {
				try {
					Uri uri = Uri.parse(url);
					Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
					String scheme = uri.getScheme();
					if (scheme != null
						&& !StringsKt.startsWith(scheme, "http", false)
						&& !StringsKt.startsWith(scheme, "file", false)
						&& !StringsKt.startsWith(scheme, "content", false)) {
						owner.openExternal(uri);
						return true;
					}
				} catch (Exception e) {
				}
				// The handler's verdict decides: true blocks the load and false lets WebView
				// continue. With no handler or a null answer, false lets the page load.
				Boolean blocked = null;
				if (url != null) {
					WebViewEventHandler handler = owner.eventHandler;
					blocked = handler != null ? handler.isUrlBlocked(url) : null;
					if (blocked != null) {
						return blocked;
					}
				}
				return false;
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (owner.paused) {
			Logger.instance.debug("webView onPaused, ignore url override");
			return true;
		}
		Boolean blocked = null;
		try {
			Uri uri = Uri.parse(url);
			Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
			String scheme = uri.getScheme();
			if (scheme != null
				&& !StringsKt.startsWith(scheme, "http", false)
				&& !StringsKt.startsWith(scheme, "file", false)
				&& !StringsKt.startsWith(scheme, "content", false)) {
				owner.openExternal(uri);
				return true;
			}
		} catch (Exception e) {
		}
		if (url != null) {
			WebViewEventHandler webViewEventHandler = owner.eventHandler;
			blocked = webViewEventHandler != null ? webViewEventHandler.isUrlBlocked(url) : null;
			if (blocked != null) {
				return blocked;
			}
		}
		return false;
	}
}

/*
 * Adapts WebChromeClient callbacks for a BrowserWebView. Calls with the needed non-null arguments
 * are forwarded to the owner's eventHandler, which is read fresh on each callback, so a handler
 * set or cleared later takes effect at once. When the handler is null, the event is dropped.
 * JavaScript beforeunload, confirm and prompt dialogs are never shown and are confirmed
 * immediately. Console messages are logged and then passed to the default implementation.
 */
package app.browser.webclient;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.screen.Logger;

import app.util.CommonHelpers;

public final class WebChromeClientImpl extends WebChromeClient {

	public final BrowserWebView owner;

	public WebChromeClientImpl(BrowserWebView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCloseWindow(WebView webView) {
		if (webView != null) {
			WebViewEventHandler handler = owner.eventHandler;
			if (handler != null) {
				handler.onReceivedIcon(webView);
			}
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		Logger.instance.log(CommonHelpers.startBuilder("console message= ").append(consoleMessage != null ? consoleMessage.message() : null).toString());
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
		// Returning true claims the new-window request, so whether the page's new window loads
		// depends on the handler acting on the message. With a null view, a null message or no
		// handler, nothing acts on it.
		if ((webView == null) || (message == null)) {
			return true;
		}
		WebViewEventHandler handler = owner.eventHandler;
		if (handler != null) {
			handler.onCreateWindow(webView, isDialog, isUserGesture, message);
		}
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		if ((origin == null) || (callback == null)) {
			return;
		}
		WebViewEventHandler handler = owner.eventHandler;
		if (handler != null) {
			handler.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		WebViewEventHandler handler = owner.eventHandler;
		if (handler != null) {
			handler.onHideCustomView();
		}
	}

	@Override
	public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
		// Confirming lets the page unload without asking the user. Returning true tells WebView
		// that the dialog was handled here.
		if (jsResult == null) {
			return true;
		}
		jsResult.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
		// The page's confirm() receives true, and no dialog is shown.
		if (jsResult == null) {
			return true;
		}
		jsResult.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
		// Accepts the prompt without showing it and without supplying any text from this code.
		if (jsPromptResult == null) {
			return true;
		}
		jsPromptResult.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		super.onProgressChanged(webView, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
		if (title != null) {
			WebViewEventHandler handler = owner.eventHandler;
			if (handler != null) {
				handler.onReceivedTitle(title);
			}
		}
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
		super.onShowCustomView(view, customViewCallback);
		// The default implementation always runs first. The view and callback are handed to the
		// handler only when both are non-null.
		if (view != null && customViewCallback != null) {
			WebViewEventHandler handler = owner.eventHandler;
			if (handler != null) {
				handler.onShowCustomView(view, customViewCallback);
			}
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
		// Returning true tells WebView that this client owns the chooser request, so any file
		// result has to come back through uploadFile from the handler.
		if (uploadFile == null || fileChooserParams == null) {
			return true;
		}
		WebViewEventHandler eventHandler = owner.eventHandler;
		if (eventHandler != null) {
			eventHandler.onShowFileChooser(uploadFile, fileChooserParams);
		}
		return true;
	}
}

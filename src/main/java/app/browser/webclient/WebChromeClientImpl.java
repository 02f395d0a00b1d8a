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

	public final SslErrorState owner;

	public WebChromeClientImpl(SslErrorState owner) {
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
	public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
		if ((webView == null) || (message == null)) {
			return true;
		}
		WebViewEventHandler handler = owner.eventHandler;
		if (handler != null) {
			handler.onCreateWindow(webView, z, z2, message);
		}
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
		if ((str == null) || (callback == null)) {
			return;
		}
		WebViewEventHandler handler = owner.eventHandler;
		if (handler != null) {
			handler.onGeolocationPermissionsShowPrompt(str, callback);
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
	public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
		if (jsResult == null) {
			return true;
		}
		jsResult.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
		if (jsResult == null) {
			return true;
		}
		jsResult.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
		if (jsPromptResult == null) {
			return true;
		}
		jsPromptResult.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView webView, int i) {
		super.onProgressChanged(webView, i);
		WebViewEventHandler handler = owner.eventHandler;
	}

	@Override
	public void onReceivedTitle(WebView webView, String str) {
		super.onReceivedTitle(webView, str);
		if (str != null) {
			WebViewEventHandler handler = owner.eventHandler;
			if (handler != null) {
				handler.onPageFinished(str);
			}
		}
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
		super.onShowCustomView(view, customViewCallback);
		if (view != null && customViewCallback != null) {
			WebViewEventHandler handler = owner.eventHandler;
			if (handler != null) {
				handler.onShowCustomView(view, customViewCallback);
			}
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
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

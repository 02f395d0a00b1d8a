/*
 * Deferred answer to a WebView geolocation prompt: when invoked, it tells the stored callback that
 * the stored origin is denied and that WebView should retain this denial.
 */
package app.browser.webclient;

import android.webkit.GeolocationPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvokeCallbackAction extends Lambda implements Function0 {

	public final GeolocationPermissions.Callback callback;
	public final String origin;

	public InvokeCallbackAction(GeolocationPermissions.Callback callback, String origin) {
		super(0);
		this.callback = callback;
		this.origin = origin;
	}

	@Override
	public Object invoke() {
		this.callback.invoke(this.origin, false, true);
		return Unit.INSTANCE;
	}
}

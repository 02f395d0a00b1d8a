/*
 * Object exposed to page JavaScript. Its one annotated method lets a script report a video URL,
 * which is logged under the tag and posted to the EventCenter as a VIDEO_FOUND event.
 */
package app.browser.webclient;

import android.webkit.JavascriptInterface;

import app.event.EventCodes;
import app.push.event.EventCenter;
import app.screen.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {

    public final String tag = "KTJsInterface";

    @JavascriptInterface
    public final void onVideoFound(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Logger.instance.log(tag, "onVideoFound, url=" + url);
        EventCenter eventCenter = EventCenter.instance;
        int code = EventCodes.EventCode.VIDEO_FOUND;
        EventCodes.EventCode.ensureLoaded();
        EventCenter.send$default(eventCenter, code, url, null, 4, null);
    }
}

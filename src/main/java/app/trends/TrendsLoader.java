/*
 * Loads a list of trending search terms and hands it to the callback, choosing one of two feed
 * requests by region. Each request is enqueued on the shared HTTP client. A region-specific
 * callback object receives both the request and the caller's callback.
 */
package app.trends;

import android.content.res.Resources;

import app.App;
import app.screen.http.HttpClient;
import app.screen.http.Request;
import app.event.EventCodes;
import app.download.DeviceRegion;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Chooses the trends feed by DeviceRegion.isChina(): the Baidu hotspot feed in China,
 * otherwise the Google hot-trends feed. Both requests use the cache and are never retried.
 */
public final class TrendsLoader {
   public static final void loadTrends(Function1<? super ArrayList<String>, Unit> callback) {
      // A null callback throws before any request is made.
      if (callback == null) {
         Intrinsics.checkNotNullParameter(null, "callback");
         throw null;
      }

      Request request;
      if (DeviceRegion.INSTANCE.isChina()) {
         HttpClient client = HttpClient.instance;
         request = new Request<>(String.class);
         request.url = "http://top.baidu.com/mobile_v2/buzz/hotspot";
         request.cache = true;
         request.retry = false;
         request.callback = new BaiduTrendsCallback(request, callback);
         client.enqueue(request);
      } else {
         // The code is kept in an IntRef so that the same holder can be passed on to
         // GoogleTrendsCallback.
         Ref.IntRef mcc = new Ref.IntRef();
         Resources resources = App.instance.getContext().getResources();
         Intrinsics.checkExpressionValueIsNotNull(resources, "KTApi.gContext.resources");
         // mcc is the mobile country code from the app's resource configuration, and it is 0 when
         // none is known.
         mcc.element = resources.getConfiguration().mcc;
         // No mobile country code reported: fall back to 310 (United States)
         if (mcc.element == 0) {
            mcc.element = 310;
         }

         HttpClient client = HttpClient.instance;
         request = new Request<>(String.class);
         Object[] args = new Object[1];
         EventCodes codes = EventCodes.INSTANCE;
         // The code is looked up in REGION_PARAMS, and the result fills the pn query parameter of
         // the feed URL through %s.
         args[0] = EventCodes.REGION_PARAMS.get(mcc.element);
         String url = String.format("https://trends.google.com/trends/hottrends/atom/feed?pn=%s", Arrays.copyOf(args, args.length));
         Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
         request.url = url;
         request.cache = true;
         request.retry = false;
         request.callback = new GoogleTrendsCallback(request, mcc, callback);
         client.enqueue(request);
      }

   }
}

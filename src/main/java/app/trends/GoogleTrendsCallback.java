/*
 * Parses the body as XML with a pull parser, walking its events once. invoke keeps a count of how
 * deep it sits inside an item or entry element, so only titles that are direct children of an item
 * or entry are taken. The code argument is ignored; a null body ends the call at once.
 */
package app.trends;

import android.util.Xml;

import app.screen.Logger;
import app.screen.http.Request;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Reads the hot-trends feed of the region with mobile country code mcc: the title of each item is a
 * trending search; they go to the callback unless there are none or the request failed.
 */
public final class GoogleTrendsCallback implements Function2<Integer, String, Unit> {
    public final Request request;
    public final Ref.IntRef mcc;
    public final Function1<? super ArrayList<String>, Unit> callback;

    public GoogleTrendsCallback(Request request, Ref.IntRef mcc, Function1<? super ArrayList<String>, Unit> callback) {
        this.request = request;
        this.mcc = mcc;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer code, String body) {
        if (body == null) {
            return Unit.INSTANCE;
        }
        ArrayList<String> titles = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(body));
            // The count is 0 outside an item, 1 on the item or entry tag itself, and 2 on its
            // direct children. A channel's own title, which sits outside any item, is therefore
            // skipped.
            int depthInItem = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (depthInItem > 0) {
                        depthInItem++;
                    } else if ("item".equals(parser.getName()) || "entry".equals(parser.getName())) {
                        depthInItem = 1;
                    }
                    if (depthInItem == 2 && "title".equals(parser.getName())) {
                        // nextText consumes the title's end tag, so the END_TAG branch never sees
                        // it. The decrement below takes its place.
                        titles.add(parser.nextText().trim());
                        depthInItem--;
                    }
                } else if (event == XmlPullParser.END_TAG && depthInItem > 0) {
                    // Trace for <item><title>x</title><link/></item>: item gives 1, title gives 2,
                    // then "x" is added and the count drops to 1. link gives 2, its end gives 1,
                    // and the item's end gives 0.
                    depthInItem--;
                }
            }
        } catch (Exception e) {
            // Malformed XML is logged here, and the titles found before the error are still
            // delivered.
            Logger.error("KTTrends", e);
        }
        if (!titles.isEmpty()) {
            callback.invoke(titles);
        }
        return Unit.INSTANCE;
    }
}
